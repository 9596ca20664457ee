/*
 * Offers task creation for the selected workspace when the user holds TASK_CREATE permission and
 * the workspace is neither a partner site nor archived, judged by its wsPartnerSite and wsArchived
 * properties. runAction uses the workspace stored by the check, creates a CreateTask with the
 * session user's ID as both programmer and manager, and opens it in CreateTaskDialog.
 */
package com.evrono.scm.actions.create.task;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

/**
 * Defines the action for the user to create a task in the selected workspace.
 */
public class CreateTaskAction extends PluginAction {

    public static final String ID = CreateTaskAction.class.getName();
    /**
     * Written by isValidSelection and read by runAction.
     */
    private IWorkspace workspace;

    public CreateTaskAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        workspace = getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getUserPermissions().contains(UserPermission.TASK_CREATE)) {
            return false;
        }
        if (workspace.getProperty("wsPartnerSite").toBoolean()) {
            return false;
        }
        if (workspace.getProperty("wsArchived").toBoolean()) {
            return false;
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        String name = workspace.getRepository().getSession().getUser().getID();
        CreateTask task = new CreateTask(workspace);
        task.getProperty("programmer").set(name);
        task.getProperty("manager").set(name);
        new CreateTaskDialog(getShell(), workspace, task).open();
    }
}
