package com.evrono.scm.repository;

/**
 * Used by any database objects that points to workspace import objects
 */
public interface IWorkspaceImportReferences extends IRepositoryObject, IWorkspaceReference {

    /**
     * @param batch the batch to construct over
     * @return the source import control objects for this object
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportObject[] getWorkspaceImportObjects(IBatch batch) throws Exception;
}
