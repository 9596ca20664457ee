package com.evrono.scm.repository;

/**
 * Used by any database objects that pointer to workspaces
 */
public interface IWorkspaceReference {

    /**
     * @return the workspace associated with this workspace reference
     * @throws Exception if any SCM errors occur
     */
    IWorkspace getWorkspace() throws Exception;
}
