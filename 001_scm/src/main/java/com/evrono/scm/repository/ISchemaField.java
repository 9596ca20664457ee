/*
 * Table field node combining properties, storage area and error state, with child triggers.
 */
package com.evrono.scm.repository;

public interface ISchemaField extends ISchemaProperties, ISchemaStorable, ISchemaError
{
    public boolean hasChildren();
    public ISchemaFieldTrigger[] getTriggers();
}
