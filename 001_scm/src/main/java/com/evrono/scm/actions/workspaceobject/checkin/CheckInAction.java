/*
 * Plugin action that opens CheckInDialog for the selected workspace objects and the active task.
 * isValidSelection resolves the active task and stores it in a field that runAction later reads,
 * so runAction relies on a prior successful validation.
 */
package com.evrono.scm.actions.workspaceobject.checkin;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

/**
 * Plugin action for checking in {@link IWorkspaceObject}s in
 * the active {@link IWorkspace}
 */
public class CheckInAction extends PluginAction {

    public static final String ID = CheckInAction.class.getName();

    private ITask activeTask;

    public CheckInAction() {
        super(2);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Without an active task the action is disabled.
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null) {
            return false;
        }
        IWorkspace workspace = activeTask.getWorkspace();
        // The selection is rejected as soon as any object is already checked in, belongs to
        // another repository than the task's workspace, is not active for its objTask, or has a
        // type permission missing from the workspace permissions; an empty selection passes.
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
            if (workspaceObject.getObjectStatus() == Status.CHECKED_IN) {
                return false;
            }
            if (!SCMContextReference.areEqual(workspace.getRepository(), workspaceObject.getRepository())) {
                return false;
            }
            if (!SCMUtils.isActive(workspaceObject, workspaceObject.getProperty("objTask"))) {
                return false;
            }
            if (workspace.getUserPermissions().contains(workspaceObject.getObjectType().getUserPermission())) {
                continue;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void runAction() {
        CheckInDialog dialog = new CheckInDialog(getShell(), activeTask,
                getAdaptedObjects(IWorkspaceObject.class));
        dialog.open();
    }
}
