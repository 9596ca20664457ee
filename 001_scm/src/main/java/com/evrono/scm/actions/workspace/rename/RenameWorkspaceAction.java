/*
 * Lets an administrator rename the selected workspace. The selection check stores the adapted
 * workspace and enables the action only when the session has a user who is an administrator. The
 * run step asks for a new name, trims it, and hands it to RenameWorkspaceImpl through
 * PluginUtils.run.
 */
package com.evrono.scm.actions.workspace.rename;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.validator.EmptyStringValidator;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;

import org.eclipse.jface.dialogs.InputDialog;

public class RenameWorkspaceAction extends PluginAction {

    public static final String ID = RenameWorkspaceAction.class.getName();

    private IWorkspace workspace;

    public RenameWorkspaceAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        // runAction renames the workspace stored here, so it depends on this check having passed
        // first.
        workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        // When the session has no user, the action is hidden instead of failing.
        IUser user = workspace.getRepository().getSession().getUser();
        if (user == null) {
            return false;
        }
        return user.isAdministrator();
    }

    @Override
    protected void runAction() throws Exception {
        InputDialog inputDialog = new InputDialog(getShell(), "RTB - Workspace", "New Name", "", EmptyStringValidator.INSTANCE);
        // Cancelling the dialog returns at once and leaves the workspace unchanged.
        if (inputDialog.open() != InputDialog.OK) {
            return;
        }
        PluginUtils.run(false, new RenameWorkspaceImpl(workspace, inputDialog.getValue().trim()));
    }
}
