package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * The interface to a workspace import filter object which represents the filters set
 * which will be applied to the import control to constrain the objects to be imported.
 */
public interface IWorkspaceImportFilter extends ICachedObject, IWorkspaceReference, Deletable {

    // Table field names used in the getField method
    String GUID = "impfilter-guid";
    /**
     * Both RELEASE_NUMBER and TASK_NUMBER are declared here; FilterType in IWorkspaceImports
     * (NONE, TASK, RELEASE) is the setting tied to which of them constrains a built list.
     */
    String RELEASE_NUMBER = "release-num";
    String SRC_WORKSPACE_ID = "src-wspace-id";
    String TASK_NUMBER = "task-num";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return the assigned task associated with this filter
     * @throws Exception if any SCM errors occur
     */
    ITask getTask() throws Exception;

    /**
     * @return the assigned release associated with this filter
     * @throws Exception if any SCM errors occur
     */
    IRelease getRelease() throws Exception;

    /**
     * @return the workspace import object associated with this filter
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImports getWorkspaceImports() throws Exception;
}
