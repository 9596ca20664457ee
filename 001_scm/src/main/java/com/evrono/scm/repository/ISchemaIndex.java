/*
 * Stored index node with a settable activate flag and child index fields.
 */
package com.evrono.scm.repository;

public interface ISchemaIndex extends ISchemaProperties, ISchemaStorable
{
    public boolean isActivate();
    public void setActivate(boolean activate);
    public boolean hasChildren();
    public ISchemaIndexField[] getFields();
}
