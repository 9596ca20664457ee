/*
 * Table node with properties, a skip flag, storage area and error state, an apply-as-new flag, and
 * child fields, indexes and triggers, each of the three with its own has-check.
 */
package com.evrono.scm.repository;

public interface ISchemaTable extends ISchemaProperties, ISchemaSkippable, ISchemaStorable, ISchemaError
{
    public boolean isApplyAsNew();
    public void setApplyAsNew(boolean applyAsNew);
    public boolean hasChildren();
    public boolean hasFields();
    public ISchemaField[] getFields();
    public boolean hasIndexes();
    public ISchemaIndex[] getIndexes();
    public boolean hasTriggers();
    public ISchemaTableTrigger[] getTriggers();
}
