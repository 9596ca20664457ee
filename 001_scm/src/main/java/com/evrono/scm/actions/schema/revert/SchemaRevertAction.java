/*
 * Offers to revert the schema changes loaded for the active task, and only when the user holds all
 * three schema object permissions. isValidSelection checks the selection and caches the active
 * task and the selected database object in fields. runAction then reads those fields, so it relies
 * on a prior successful validation. After a warning confirmation, the work is handed to
 * SchemaRevertImpl to run with progress.
 */
package com.evrono.scm.actions.schema.revert;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMUtils;

public class SchemaRevertAction extends PluginAction {

    public final static String ID = SchemaRevertAction.class.getName();

    /**
     * Both fields are set by isValidSelection and read by runAction; workspaceObject stays null
     * when nothing of that type is selected.
     */
    private ITask activeTask;
    private IWorkspaceObject workspaceObject;

    public SchemaRevertAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        IWorkspace workspace = getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }

        if (!workspace.getUserPermissions().contains(UserPermission.PDBASE_OBJECTS)
                || !workspace.getUserPermissions().contains(UserPermission.PFILE_OBJECTS)
                || !workspace.getUserPermissions().contains(UserPermission.PFIELD_OBJECTS)) {
            return false;
        }

        activeTask = SCMUtils.getActiveTask(workspace);
        if (activeTask == null) {
            return false;
        }

        workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        // A missing object passes this check, but a selected object must be of type PDBASE.
        if ((workspaceObject != null) && (workspaceObject.getObjectType() != ObjectType.PDBASE)) {
            return false;
        }

        // The action is enabled as soon as one version in the active task is a schema type in
        // work-in-progress status; an empty version list disables it.
        for (IVersion version : activeTask.getVersions(false)) {
            if (ObjectType.SCHEMA_TYPES.contains(version.getObjectType())
                    && (version.getObjectStatus() == Status.WORK_IN_PROGRESS)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void runAction() throws Exception {
        String message = "Are you sure you want to revert loaded schema?";
        // Declining the confirmation returns before any work is started.
        if (!PropertyDialog.openWarningConfirmation(getShell(), "Roundtable - Revert Load Schema", message,
                SCMPreference.ACTIONS_REVERT_SCHEMA_CHECK.getValue(workspaceObject))) {
            return;
        }
        PluginUtils.run(true, new SchemaRevertImpl(activeTask, workspaceObject));
    }

}
