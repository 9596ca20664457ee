package com.evrono.scm.repository;

/**
 * The reread flag is passed on each call, so every caller chooses whether to read again.
 */
public interface ISchemaReference extends IRepositoryObject
{
    /**
     * @return the ISchema associated with this object
     */
    public ISchema getSchema(boolean reread) throws Exception;
}
