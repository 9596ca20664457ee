package com.evrono.scm.repository;

/**
 * The interface to an import control source workspace object which represents
 * source workspaces within an import control specification.
 */
public interface IWorkspaceImportWorkspace extends IRepositoryObject, IWorkspaceImportStatus,
        IWorkspaceImportReferences {

    /**
     * @return the import control associated with this source
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImports getWorkspaceImports() throws Exception;

    /**
     * @return the array of import control sources for this source
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportProduct[] getWorkspaceImportProducts() throws Exception;
}
