package com.evrono.scm.repository;

/**
 * The interface to an import control source product object which represents
 * source products within an import control specification.
 */
public interface IWorkspaceImportProduct extends IRepositoryObject, IWorkspaceImportStatus,
        IWorkspaceImportReferences {

    /**
     * @return the import control associated with this product
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportWorkspace getWorkspaceImportWorkspace() throws Exception;

    /**
     * @return the array of import control product modules for this product
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportProductModule[] getWorkspaceImportProductModules() throws Exception;
}
