/*
 * Database connection parameter record bound to the rtbDbparam table; all behaviour is inherited
 * from CachedObject.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseConnectionParameters;

/**
 * Implementation of IDatabaseConnectionParameters
 */
public class DatabaseConnectionParameters extends CachedObject implements IDatabaseConnectionParameters
{
    public DatabaseConnectionParameters()
    {
        super(RTB.rtbDbparam);
    }
}
