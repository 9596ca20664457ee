package com.evrono.scm.repository;

/**
 * The interface to an import control product module group object
 * which represents a grouping of objects within a product module.
 */
public interface IWorkspaceImportGroup extends IRepositoryObject, IWorkspaceImportStatus,
        IWorkspaceImportReferences {

    /**
     * @return the import control product module associated with this group
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportProductModule getWorkspaceImportProductModule() throws Exception;

    /**
     * @return the array of import control objects for this group
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportObject[] getWorkspaceImportObjects() throws Exception;
}
