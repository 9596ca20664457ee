package com.evrono.scm.actions.compile;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;

/**
 * Defines a compile configuration
 */
public class CompileConfiguration {

    /**
     * Plain mutable settings that the action fills and the dialog edits in place. Strings start
     * empty and taskNumber starts at 0, the same values the dialog stores for its blank entries.
     */
    public IWorkspace workspace;
    public int taskNumber;
    public String moduleName = "";
    public String groupName = "";
    public String object = "";
    public String objectType = "";
    public boolean isTaskCompletion;
    public boolean isXref;
    public boolean isListings;
    public boolean isSmartCompile;
    public boolean isForce;
    public boolean isIgnoreWarnings;
    public boolean isStopOnError;

    /**
     * Creates a compile configuration for a workspace
     */
    public CompileConfiguration(IWorkspace workspace) {
        setWorkspace(workspace);
    }

    /**
     * The workspace is taken from the task.
     */
    public CompileConfiguration(ITask task) throws Exception {
        setTask(task);
    }

    /**
     * Set the compile configuration with a workspace
     * 
     * @param workspace The workspace to initialize the configuration with
     */
    public void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Set the compile configuration with a task
     * 
     * @param task The task to initialize the configuration with
     * @throws Exception If a problem occurs
     */
    public void setTask(ITask task) throws Exception {
        setWorkspace(task.getWorkspace());
        taskNumber = task.getProperty("task-num").toInt();
    }

    /**
     * Set the compile configuration with a workspace module
     * 
     * @param workspaceModule The workspace module to initialize the configuration with
     * @throws Exception if a problem occurs
     */
    public void setWorkspaceModule(IWorkspaceModule workspaceModule) throws Exception {
        // Group and object values are left as they were.
        moduleName = workspaceModule.getProperty("module").toString();
    }

    /**
     * Set the compile configuration with a workspace group
     * 
     * @param workspaceGroup The workspace group to initialize the configuration with
     * @throws Exception if a problem occurs
     */
    public void setWorkspaceGroup(IWorkspaceGroup workspaceGroup) throws Exception {
        // The module is filled first, then the group; setting an object fills its group and module
        // the same way.
        setWorkspaceModule(workspaceGroup.getWorkspaceModule());
        groupName = workspaceGroup.getProperty("obj-group").toString();
    }

    /**
     * Set the compile configuration with a workspace object
     * 
     * @param workspaceObject The workspace object to initialize the configuration with
     * @throws Exception if a problem occurs
     */
    public void setWorkspaceObject(IWorkspaceObject workspaceObject) throws Exception {
        setWorkspaceGroup(workspaceObject.getWorkspaceGroup());
        object = workspaceObject.getProperty("object").toString();
        objectType = workspaceObject.getProperty("obj-type").toString();
    }

    /**
     * Set the compile configuration with a version
     * 
     * @param version -The version to initialize the configuration with
     */
    public void setVersion(IVersion version) {
        // Only the object and its type are filled; module, group and workspace are left unchanged.
        object = version.getProperty("object").toString();
        objectType = version.getProperty("obj-type").toString();
    }
}
