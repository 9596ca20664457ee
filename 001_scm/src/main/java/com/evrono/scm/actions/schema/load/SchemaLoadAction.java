/*
 * Enables a schema load only when the workspace user holds all three PDBASE, PFILE and PFIELD
 * object permissions and has an active task, and only when any selected workspace object is a
 * pdbase. isValidSelection stores the task and the selected object in fields, and runAction passes
 * them to SchemaLoadDialog, so it depends on validation having run first.
 */
package com.evrono.scm.actions.schema.load;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;

public class SchemaLoadAction extends PluginAction {
    public static final String ID = SchemaLoadAction.class.getName();

    private ITask activeTask;
    private IWorkspaceObject workspaceObject;

    public SchemaLoadAction() {
        super(4);
    }

    protected boolean isValidSelection() throws Exception {
        // Check the workspace
        IWorkspace workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        // Check for permissions
        if (!workspace.getUserPermissions().contains(UserPermission.PDBASE_OBJECTS) ||
                !workspace.getUserPermissions().contains(UserPermission.PFILE_OBJECTS) ||
                !workspace.getUserPermissions().contains(UserPermission.PFIELD_OBJECTS)) {
            return false;
        }
        // Check for an active task
        activeTask = SCMUtils.getActiveTask(workspace);
        if (activeTask == null) {
            return false;
        }
        // If an object is selected, it must be a pdbase
        workspaceObject = (IWorkspaceObject) getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject != null && workspaceObject.getObjectType() != ObjectType.PDBASE) {
            return false;
        }
        // This is a valid selection
        return true;
    }

    protected void runAction() {
        SchemaLoadDialog schemaLoadDialog = new SchemaLoadDialog(getShell(), activeTask, workspaceObject);

        schemaLoadDialog.open();
    }
}
