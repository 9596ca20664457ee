package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.ISchemaTableTrigger;
import com.evrono.scm.repository.SchemaChangeAction;

import java.util.Collection;

/**
 * Represents a table schema change
 */
public class SchemaTable extends Schema implements ISchemaTable
{

    public SchemaTable(IRepository repository, ProDataObject proDataObject)
    {
        super(repository, proDataObject, RTB.rtbDbfile);
    }

    /**
     * @return Indicates if this schema table is to be applied as a new schema
     * table when changes are applied to the database
     */
    @Override
    public boolean isApplyAsNew()
    {
        ProDataObject ttStatusObject = getTTStatusObject();
        // Without a status object the table is never treated as applied as new.
        return ttStatusObject == null ? false : ttStatusObject.getBoolean(Schema.Property.ApplyAsNew.name());
    }

    /**
     * Sets whether a schema table is to be applied as a new schema table when changes are applied to the database
     */
    @Override
    public void setApplyAsNew(boolean isApplyAsNew)
    {
        ProDataObject ttStatusObject = getTTStatusObject();
        // With no status object the call is silently ignored, and isApplyAsNew keeps returning
        // false.
        if (ttStatusObject != null)
        {
            ttStatusObject.setBoolean(Schema.Property.ApplyAsNew.name(), isApplyAsNew);
        }
    }

    /**
     * @return true if the schema area can be updated by a schema table change
     */
    @Override
    public boolean isAreaUpdatable()
    {
        // ADD always allows an area update; UPDATE allows it only when applied as new and not
        // skipped; every other action returns false.
        if (getAction() == SchemaChangeAction.UPDATE)
        {
            if (isApplyAsNew() && !isSkip())
            {
                return true;
            }
            return false;
        }
        else if (getAction() == SchemaChangeAction.ADD)
        {
            return true;
        }
        return false;
    }

    /**
     * @return true if children exist
     */
    @Override
    public boolean hasChildren()
    {
        // Each check builds the full child array, and the evaluation short-circuits, so indexes
        // and triggers are fetched only when no fields exist.
        return hasFields() || hasIndexes() || hasTriggers();
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#hasFields()
     */
    @Override
    public boolean hasFields()
    {
        return getFields().length > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#getFields()
     */
    @Override
    public ISchemaField[] getFields()
    {
        // Children come from the TableField table, wrapped as SchemaField and returned as an
        // ISchemaField array; indexes and triggers follow the same pattern.
        return getChildren(Table.TableField, ISchemaField.class, SchemaField.class);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#hasIndexes()
     */
    @Override
    public boolean hasIndexes()
    {
        return getIndexes().length > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#getIndexes()
     */
    @Override
    public ISchemaIndex[] getIndexes()
    {
        return getChildren(Table.TableIndex, ISchemaIndex.class, SchemaIndex.class);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#hasTriggers()
     */
    @Override
    public boolean hasTriggers()
    {
        return getTriggers().length > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.repository.ISchemaTable#getTriggers()
     */
    @Override
    public ISchemaTableTrigger[] getTriggers()
    {
        return getChildren(Table.TableTrigger, ISchemaTableTrigger.class, SchemaTableTrigger.class);
    }

    @Override
    void addBaseSources(Collection<IPropertySource> sources) throws Exception
    {
        super.addBaseSources(sources);
        // After the inherited sources, adds the table definition whose TableID matches this
        // change's ID, keyed by BaseRowident against RTB.rtbFile.
        addSource(sources, findObject(Table.TableDef, Property.TableID, Property.ID), Property.BaseRowident, RTB.rtbFile);
    }

    @Override
    void addModifiedSources(Collection<IPropertySource> sources) throws Exception
    {
        super.addModifiedSources(sources);
        // Same lookup as the base sources, but keyed by ModRowident for the modified side.
        addSource(sources, findObject(Table.TableDef, Property.TableID, Property.ID), Property.ModRowident, RTB.rtbFile);
    }
}
