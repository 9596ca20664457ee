package com.evrono.scm.repository;

/**
 * Used by any database objects that point to workspace objects.
 */
public interface IWorkspaceObjectReference {

    /**
     * @return the workspace object associated with this workspace object reference
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceObject getWorkspaceObject() throws Exception;
}
