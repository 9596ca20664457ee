/*
 * Enables deletion of workspace objects only when the selection passes a chain of checks. An
 * adapted workspace must exist and the user must hold the import permission. Task rules must be
 * met, and every selected item must be a context-referenced workspace object that is checked in or
 * active in its task. The active task found during the check is kept and passed, with the adapted
 * objects, to a delete dialog.
 */
package com.evrono.scm.actions.delete.object;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;

import java.util.Iterator;

public class DeleteObjectAction extends PluginAction {

    public static final String ID = DeleteObjectAction.class.getName();

    private ITask activeTask;

    public DeleteObjectAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        IWorkspace workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
            return false;
        }
        activeTask = SCMUtils.getActiveTask(workspace);
        // When the workspace requires a task ("task-req"), there must be an active task. It must
        // also belong to this same workspace, compared by "wspace-id" strings.
        if (workspace.getProperty("task-req").toBoolean() && activeTask == null) {
            return false;
        }
        if (workspace.getProperty("task-req").toBoolean() && !activeTask.getProperty("wspace-id").toString().equals(
            workspace.getProperty("wspace-id").toString())) {
            return false;
        }
        for (Iterator<?> i = getStructuredSelection().iterator(); i.hasNext();) {
            Object object = i.next();
            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(object, IWorkspaceObject.class);
            if (workspaceObject == null) {
                return false;
            }
            if ((workspaceObject instanceof IContextReference) == false) {
                return false;
            }
            // An object that is not checked in can be deleted only if it is active in the task
            // named by its "objTask" property.
            if ((workspaceObject.getObjectStatus() != Status.CHECKED_IN)
                && (SCMUtils.isActive(workspaceObject, workspaceObject.getProperty("objTask")) == false)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        DeleteObjectDialog deleteDialog = new DeleteObjectDialog(getShell(),
            activeTask,
            (IWorkspaceObject[]) getAdaptedObjects(IWorkspaceObject.class));
        deleteDialog.open();
    }

}
