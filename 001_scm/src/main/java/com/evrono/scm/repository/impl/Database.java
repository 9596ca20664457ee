/*
 * Database definition record from the rtbDbase table, named by its "object" property. Its aliases,
 * sequences and table assignments are fetched on demand through the inherited getArray. The
 * has-flags are read from properties, so hasChildren makes no server call.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IDatabaseTableAssignment;

/**
 * Implementation of IDatabase
 */
public class Database extends DatabaseObject implements IDatabase
{
    public Database()
    {
        super(RTB.rtbDbase);
    }

    @Override
    public String getName()
    {
        return getProperty("object").toString();
    }

    @Override
    public boolean hasChildren()
    {
        // True when any one of the three flags is set; all three false means no children.
        if (hasDatabaseAliases() || hasDatabaseSequences() || hasDatabaseTableAssignments())
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasDatabaseAliases()
    {
        return getProperty("hasAlias").toBoolean();
    }

    @Override
    public IDatabaseAlias[] getDatabaseAliases() throws Exception
    {
        // Queried with no workspace. The array is cached on this object and each alias gets a
        // back-reference to this database, so repeat calls skip the server.
        return getArray(RTB.rtbDbalias);
    }

    @Override
    public boolean hasDatabaseSequences()
    {
        return getProperty("hasSequence").toBoolean();
    }

    @Override
    public IDatabaseSequence[] getDatabaseSequences() throws Exception
    {
        return getArray(RTB.rtbSequence);
    }

    @Override
    public boolean hasDatabaseTableAssignments()
    {
        return getProperty("hasFileAssignment").toBoolean();
    }

    @Override
    public IDatabaseTableAssignment[] getDatabaseTableAssignments() throws Exception
    {
        return getArray(RTB.rtbDbfile);
    }
}
