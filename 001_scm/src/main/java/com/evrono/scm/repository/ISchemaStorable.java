/*
 * Stored schema node: database name, a settable area and an area-updatable check.
 */
package com.evrono.scm.repository;

public interface ISchemaStorable extends ISchema
{
    public String getDatabaseName();
    public boolean isAreaUpdatable();
    public void setArea(String area);
    public String getArea();
}
