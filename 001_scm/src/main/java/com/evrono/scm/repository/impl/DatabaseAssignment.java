/*
 * Base for assignment records whose table type each subclass supplies, resolving the workspace
 * object assigned within a given workspace.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseAssignment;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;

/**
 * Implementation of IDatabaseAssignment
 */
public abstract class DatabaseAssignment extends DatabaseObject implements IDatabaseAssignment
{
    DatabaseAssignment(RTB rtb)
    {
        super(rtb);
    }
    
    @Override
    public IWorkspaceObject getAssignedWorkspaceObject(IWorkspace workspace) throws Exception
    {
        // A null workspace gives null. The lookup is keyed and cached by the workspace's
        // "wspace-id" and is not linked back to this assignment.
        return workspace == null ? null : get(workspace.getProperty("wspace-id").toString(),
                RTB.rtbObject, true, false);
    }
}
