package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.GregorianCalendar;

/**
 * Contains all of the required configuration properties to perform a Roundtable compile
 */
public class CompileConfiguration {

    public IWorkspace workspace;
    public int taskNumber;
    /**
     * Filters default to empty strings rather than null.
     */
    public String pmod = "";
    public String groupName = "";
    public String object = "";
    public String objectType = "";
    public boolean isTaskCompletion;
    public boolean isLab;
    public boolean isXref; // compile xref
    public boolean isListings; // compile listings
    public boolean isSmartCompile; // smart compile
    public boolean isForce; // force compile
    public boolean isIgnoreWarnings; // ignore warnings
    public boolean isStopOnError; // stop on the first error
    public boolean isTaskRCode; // compile task rcodes
    public boolean noDependencies; // compile only the object
    public boolean isImport;
    public boolean isDeleteRCode; // delete rcode before compiling
    public GregorianCalendar beginDate;
    public GregorianCalendar endDate;

    /**
     * @param workspace the workspace
     */
    public CompileConfiguration(IWorkspace workspace) {
        setWorkspace(workspace);
    }

    /**
     * @param task the task
     * @throws Exception if failure to load data from repository
     */
    public CompileConfiguration(ITask task)
        throws Exception {
        // Both workspace and taskNumber come from the task.
        setTask(task);
    }

    public void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
    }

    public void setTask(ITask task)
        throws Exception {
        setWorkspace(task.getWorkspace());
        taskNumber = task.getProperty("task-num").toInt();
    }

    public void setWorkspaceProductModule(IWorkspaceProductModule workspaceProductModule)
        throws Exception {
        pmod = workspaceProductModule.getProperty("pmod").toString();
    }

    public void setWorkspaceGroup(IWorkspaceGroup workspaceGroup)
        throws Exception {
        // Setting a group also sets its product module.
        setWorkspaceProductModule(workspaceGroup.getWorkspaceProductModule());
        groupName = workspaceGroup.getProperty("obj-group").toString();
    }

    public void setWorkspaceObject(IWorkspaceObject workspaceObject)
        throws Exception {
        // Setting an object also sets its group and product module, so calling this replaces any
        // earlier pmod or group.
        setWorkspaceGroup(workspaceObject.getWorkspaceGroup());
        object = workspaceObject.getProperty("object").toString();
        objectType = workspaceObject.getProperty("obj-type").toString();
    }

    /**
     * Only the object and type are set here; pmod and group are left unchanged.
     */
    public void setVersion(IVersion version) {
        object = version.getProperty("object").toString();
        objectType = version.getProperty("obj-type").toString();
    }
}
