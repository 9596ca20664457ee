package com.evrono.scm.repository;

import java.util.List;

/**
 * One change of a schema load: a database, table, field, index or sequence that is added,
 * deleted or updated, as a node of the tree the schema load dialog shows.
 */
public interface ISchemaChange extends IRepositoryObject
{
    public void setParent(ISchemaChange schemaChange);
    public ISchemaChange getParent();
    public void addChild(ISchemaChange schemaChange);
    public void removeChild(ISchemaChange schemaChange);
    public List<ISchemaChange> getChildren();
    public void setSelected(boolean isSelected);
    public boolean isSelected();
    /**
     * @return the type named by the ObjectType property
     */
    public SchemaChangeType getType();
    /**
     * @return the action named by the Action property, or null
     */
    public SchemaChangeAction getAction();
}
