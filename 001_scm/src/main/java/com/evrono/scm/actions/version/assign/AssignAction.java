package com.evrono.scm.actions.version.assign;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;

/**
 * Menu action that opens the assign dialog for the selected versions; it is enabled only for a
 * logged-in user with import permission.
 */
public class AssignAction extends PluginAction {
    
    public static final String ID = AssignAction.class.getName();

    /**
     * Set by isValidSelection, so runAction relies on validation having run first for the same
     * selection.
     */
    private ITask activeTask; // cached for runAction;
    
    public AssignAction() {
        super(2);
    }
    
    @Override
    protected boolean isValidSelection() throws Exception {
        //Is the user logged in?
        IWorkspace workspace = getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!SCMUtils.isLoggedIn(workspace)) {
            return false;
        }
        
        //Does the user have import permissions?
        if (!workspace.getUserPermissions().contains(UserPermission.IMPORT)) {
            return false;
        }

        //If the user is required to have an active task before assigning, check if there is one.
        this.activeTask = SCMUtils.getActiveTask(workspace);
        // When the workspace requires a task, the action stays disabled until a task is active.
        if (workspace.getProperty("task-req").toBoolean() && activeTask == null) {
            return false;
        }
        
        return true;
    }
    
    @Override
    protected void runAction() throws Exception {
        IWorkspace workspace = getAdaptedObject(IWorkspace.class);
        IVersion[] versions = getAdaptedObjects(IVersion.class);
        AssignDialog assignDialog = new AssignDialog(getShell(), workspace, activeTask, versions);
        assignDialog.open();
    }
    
}
