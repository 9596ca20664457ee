package com.evrono.scm.repository;

/**
 * The interface to an import control target object which represents the target objects
 * of the import control object.
 */
public interface IWorkspaceImportTarget extends IVersion {

}
