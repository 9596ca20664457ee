/*
 * Database alias record from the rtbDbalias table, named by its "alias-name" property; all other
 * behaviour is inherited.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseAlias;

/**
 * Implementation of IDatabaseAlias
 */
public class DatabaseAlias extends DatabaseObject implements IDatabaseAlias
{
    public DatabaseAlias()
    {
        super(RTB.rtbDbalias);
    }
    
    @Override
    public String getName()
    {
        return getProperty("alias-name").toString();
    }
}
