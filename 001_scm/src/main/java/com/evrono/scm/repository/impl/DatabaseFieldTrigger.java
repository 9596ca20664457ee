/*
 * Trigger record from the rtbFldtrig table, named by its "rtb_event" property. Its parent field
 * assignment comes from a cached get that also links that assignment back to this trigger.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseFieldTrigger;

/**
 * Implementation of IDatabaseFieldTrigger
 */
public class DatabaseFieldTrigger extends DatabaseObject implements IDatabaseFieldTrigger
{
    public DatabaseFieldTrigger()
    {
        super(RTB.rtbFldtrig);
    }

    @Override
    public String getName()
    {
        return getProperty("rtb_event").toString();
    }

    @Override
    public IDatabaseFieldAssignment getDatabaseFieldAssignment() throws Exception
    {
        return get(RTB.rtbField);
    }
}
