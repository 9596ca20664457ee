/*
 * Enables the schema update command only when the adapted workspace grants the schema-update
 * permission, then opens the update dialog. isValidSelection fills the workspace and optional
 * object fields that runAction later hands to the dialog, so runAction depends on a prior
 * successful validation.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.UserPermission;

public class SchemaUpdateAction extends PluginAction {

    public static final String ID = SchemaUpdateAction.class.getName();
    private IWorkspace workspace;
    private IWorkspaceObject workspaceObject;

    /**
     * Constructor
     */
    public SchemaUpdateAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // The object is optional: an object of any type other than PDBASE is dropped to null
        // instead of rejecting the selection, and the dialog then receives null.
        this.workspaceObject = (IWorkspaceObject) this.getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject != null) {
            if (workspaceObject.getObjectType() != ObjectType.PDBASE) {
                workspaceObject = null;
            }
        }
        this.workspace = (IWorkspace) this.getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        // Without a workspace or without UPDATE_SCHEMA among its user permissions, the action
        // stays unavailable.
        if (!workspace.getUserPermissions().contains(UserPermission.UPDATE_SCHEMA)) {
            return false;
        }
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        SchemaUpdateDialog schemaUpdateDialog;

        schemaUpdateDialog = new SchemaUpdateDialog(this.getShell(), workspace, workspaceObject);
        schemaUpdateDialog.open();
    }
}
