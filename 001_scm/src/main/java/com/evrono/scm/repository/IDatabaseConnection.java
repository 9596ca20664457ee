package com.evrono.scm.repository;

/**
 * A database connection of a workspace, as the OpenEdge projects of its configurations connect
 * to it. The connection settings are its properties.
 */
public interface IDatabaseConnection extends IRepositoryObject
{
    /**
     * @return the aliases of the database, from its comma-separated "aliases" property
     */
    public String[] getAliases();
}
