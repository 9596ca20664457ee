/*
 * Base schema node contract: owning repository, name, label and change action.
 */
package com.evrono.scm.repository;

public interface ISchema
{
    public IRepository getRepository();
    public String getName();
    public String getLabel();
    public SchemaChangeAction getAction();
}
