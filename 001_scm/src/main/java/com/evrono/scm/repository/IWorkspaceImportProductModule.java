package com.evrono.scm.repository;

/**
 * The interface to an import control source product module object which represents
 * source product modules within an import control specification.
 */
public interface IWorkspaceImportProductModule extends IRepositoryObject, IWorkspaceImportStatus,
        IWorkspaceImportReferences {

    /**
     * @return the import control product associated with this product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportProduct getWorkspaceImportProduct() throws Exception;

    /**
     * @return the import control product module default group for this product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportGroup getWorkspaceImportDefaultGroup() throws Exception;

    /**
     * @return the array of import control product module groups for this product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportGroup[] getWorkspaceImportGroups() throws Exception;
}
