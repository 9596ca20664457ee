package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBBatch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBChangeList;

/**
 * This class provides an adaption of IRTBChangeList for the local file system
 */
public class LocalChangeList extends LocalNodeEntity implements IRTBChangeList {

    /**
     * Nothing in this class assigns the description, so getDescription returns null.
     */
    private String description;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getSize() {
        // The size is not tracked here, so callers must accept null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRTBChange[] getChanges(IRTBBatch batch) throws Exception {
        // Returns an empty array rather than null, and the batch is not used.
        return new IRTBChange[0];
    }

}
