/*
 * Schema node holding child nodes, with list-error and updating flags.
 */
package com.evrono.scm.repository;

public interface ISchemaSet extends ISchema
{
    public boolean hasListError();
    public boolean isUpdating();
    public ISchema[] getChildren();
}
