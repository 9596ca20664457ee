/*
 * Offers the action that restores an archived workspace, mirroring ArchiveWorkspaceAction: it is
 * enabled only for an administrator when the workspace's archived flag is set. The workspace found
 * during the selection check is kept in a field for runAction, which asks for confirmation and
 * then runs the same ToggleArchiveWorkspaceImpl. Because that operation inverts the current flag,
 * an archived workspace is restored.
 */
package com.evrono.scm.actions.workspace.archive;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;

public class RestoreWorkspaceAction extends PluginAction {

    public static final String ID = RestoreWorkspaceAction.class.getName();
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public RestoreWorkspaceAction() {
        super(4);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getProperty("wsArchived").toBoolean()) {
            return false;
        }
        IUser user = workspace.getRepository().getSession().getUser();
        if (user == null) {
            return false;
        }
        return user.isAdministrator();
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // This prompt reuses the archive action's preference value, so both confirmations follow
        // one setting.
        if (!PropertyDialog.openWarningConfirmation("Roundtable",
                "Are you sure you want to restore the selected Workspace?",
                SCMPreference.ACTIONS_ARCHIVE_WORKSPACE_CHECK.getValue(workspace))) {
            return;
        }
        PluginUtils.run(false, new ToggleArchiveWorkspaceImpl(workspace));
    }
}
