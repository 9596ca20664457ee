package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a branch database assignment object
 */
public interface IDatabaseAssignment extends IDatabaseObject, Deletable
{


    /**
     * Resolves this assignment to its object in the given workspace. The lookup may throw.
     */
    IWorkspaceObject getAssignedWorkspaceObject(IWorkspace workspace) throws Exception;
    
}
