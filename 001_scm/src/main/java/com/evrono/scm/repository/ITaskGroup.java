package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * A task group lists its tasks through getTasks and shares ITask's workspace actions and workspace
 * reference.
 */
public interface ITaskGroup extends ICachedObject, IWorkspaceActionable, IWorkspaceReference, Deletable
{
    // Identifiers
    public static final String TGRP = "tgrp";
    public static final String TGRP_DIRECTORY = "tgrp-directory";
    public static final String WORKSPACE_ID = "wspace-id";
    
    /**
     * @return an array of assigned tasks for this task group.
     */
    public ITask[] getTasks() throws Exception;
}
