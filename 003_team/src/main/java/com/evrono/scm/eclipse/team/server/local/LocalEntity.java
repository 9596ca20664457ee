package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBRepository;

/**
 * This class provides a common base class for entities
 * that can be accessed locally on a file system
 */
public abstract class LocalEntity implements IRTBEntity {

    private IRTBRepository repository;
    private String id;
    private String changeId;

    /**
     * This constructor instantiates an empty instance
     */
    LocalEntity() {
    }

    /**
     * This constructor instantiates a new instance using the specified entity
     * 
     * @param entity The entity to adapt locally
     */
    LocalEntity(IRTBEntity entity) {
        // Copies id, change id and repository from the adapted entity, which must not be null.
        setId(entity.getId());
        setChangeId(entity.getChangeId());
        setRepository(entity.getRepository());
    }

    /**
     * Sets the id
     * 
     * @param id The value to set 
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets the changeId
     * 
     * @param changeId The value to set 
     */
    public void setChangeId(String changeId) {
        this.changeId = changeId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChangeId() {
        return changeId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValid() {
        // An entity is valid only when both id and change id are set. The repository is not
        // checked.
        if (getId() != null && getChangeId() != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets the repository
     * 
     * @param repository The value to set 
     */
    void setRepository(IRTBRepository repository) {
        // Package-private, so only classes in this package assign the repository.
        this.repository = repository;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBRepository getRepository() {
        return repository;
    }

}
