package com.evrono.scm.repository;

/**
 * The interface to an import control source object which represents the source objects
 * that match the selected filters of the import control object.
 */
public interface IWorkspaceImportSource extends IVersion {

}
