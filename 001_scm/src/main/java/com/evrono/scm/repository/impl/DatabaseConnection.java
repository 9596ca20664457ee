/*
 * Connection record not bound to an RTB table: it reports IDatabaseConnection as its property type
 * and splits its comma-separated "aliases" property into an array.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseConnection;

/**
 * Implementation of IDatabaseConnection
 */
public class DatabaseConnection extends RepositoryObject implements IDatabaseConnection
{
    @Override
    public Class<?> getPropertySourceType()
    {
        return IDatabaseConnection.class;
    }

    @Override
    public String[] getAliases()
    {
        return getProperty("aliases").toString().split(",");
    }
}
