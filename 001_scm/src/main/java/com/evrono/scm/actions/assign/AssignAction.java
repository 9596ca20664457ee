/*
 * Makes the assign action available only when the selection adapts to a workspace whose repository
 * session is logged in, the user holds the IMPORT permission and, if the workspace's "task-req"
 * property is true, a task is active. When run, it opens AssignDialog on the selected versions
 * with the task remembered during validation.
 */
package com.evrono.scm.actions.assign;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

public class AssignAction extends PluginAction {

    /**
     * Identifies this class
     */
    public static final String ID = AssignAction.class.getName();

    /**
     * Set by isValidSelection and read by runAction, so validation must run first; it may be null
     * when "task-req" is false.
     */
    private ITask activeTask;

    public AssignAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        IWorkspace workspace = getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getRepository().getSession().isLoggedIn()) {
            return false;
        }
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
            return false;
        }
        this.activeTask = workspace.getRepository().getSession().getActiveTask();
        if (workspace.getProperty("task-req").toBoolean()) {
            if (this.activeTask == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        IWorkspace workspace = getAdaptedObject(IWorkspace.class);
        IVersion[] versions = getAdaptedObjects(IVersion.class);

        AssignDialog assignDialog = new AssignDialog(getShell(), workspace, this.activeTask, versions);
        assignDialog.open();
    }
}
