package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;
import com.evrono.scm.eclipse.team.server.IRTBDataEntity;

import java.util.Date;

/**
 * This class provides a common base class for data entities
 * that can be accessed locally on a file system
 */
public abstract class LocalDataEntity extends LocalEntity implements IRTBDataEntity {

    private String name;
    private String comment;
    /**
     * The adapting constructor does not copy this value. Only setChangeNumber sets it.
     */
    private Integer changeNumber;

    /**
     * This constructor instantiates an empty instance
     */
    LocalDataEntity() {
    }

    /**
     * This constructor instantiates a new instance using the specified data entity
     * 
     * @param dataEntity The data entity to adapt locally
     */
    LocalDataEntity(IRTBDataEntity dataEntity) {
        super(dataEntity);
        setName(dataEntity.getName());
        // The name and comment are stored as given, and trimming happens on each read.
        setComment(dataEntity.getComment());
    }

    /**
     * Sets the name
     * 
     * @param name The value to set 
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // Reads " a " as "a". Null stays null.
        return name == null ? null : name.trim();
    }

    /**
     * Sets the comment
     * 
     * @param comment The value to set 
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getComment() {
        return comment == null ? null : comment.trim();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLineageId() {
        // There is no lineage id for local entities.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDataId() {
        // Always null here, which makes isValid false unless a subclass overrides this.
        return null;
    }

    /**
     * Sets the changeNumber
     * 
     * @param changeNumber The value to set 
     */
    public void setChangeNumber(Integer changeNumber) {
        this.changeNumber = changeNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getChangeNumber() {
        return changeNumber;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getDate() {
        // Returns the current time on every call, not a stored date.
        return new Date();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAuthor() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDataEntity getAt(String changeId) {
        // A local entity has a single state, so any change id, including null, returns this
        // instance.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBChangeList[] getChangeLists(IRTBBatch batch) {
        return new IRTBChangeList[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // Requires the base checks on id and change id and also a data id.
        if (super.isValid() && getDataId() != null) {
            return true;
        }
        return false;
    }

}
