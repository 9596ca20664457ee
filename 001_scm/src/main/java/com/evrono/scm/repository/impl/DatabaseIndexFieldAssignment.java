/*
 * Index field entry from the rtbIdxfld table, named by "idxfldFieldName". It leads to its index
 * and its field assignment through cached, back-linked get lookups: the first call queries the
 * server, and later calls return the cached result, including a cached null.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;

/**
 * Implementation of IDatabaseIndexFieldAssignment
 */
public class DatabaseIndexFieldAssignment extends DatabaseObject implements IDatabaseIndexFieldAssignment
{
    public DatabaseIndexFieldAssignment()
    {
        super(RTB.rtbIdxfld);
    }
    
    @Override
    public String getName()
    {
        return getProperty("idxfldFieldName").toString();
    }

    @Override
    public IDatabaseTableIndex getDatabaseTableIndex() throws Exception
    {
        return get(RTB.rtbIndex);
    }
    
    @Override
    public IDatabaseFieldAssignment getDatabaseFieldAssignment() throws Exception
    {
        return get(RTB.rtbField);
    }
}
