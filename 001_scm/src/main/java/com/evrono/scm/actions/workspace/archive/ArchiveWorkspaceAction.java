/*
 * Offers the action that archives a selected workspace, enabled only for an administrator when the
 * workspace is not yet archived. isValidSelection stores the adapted workspace in a field that
 * runAction later reads, so the selection check must run before the action. After the user
 * confirms, the work is handed to ToggleArchiveWorkspaceImpl, which flips the archived flag.
 */
package com.evrono.scm.actions.workspace.archive;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;

public class ArchiveWorkspaceAction extends PluginAction {

    public static final String ID = ArchiveWorkspaceAction.class.getName();
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public ArchiveWorkspaceAction() {
        super(4);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Cached here because runAction does no selection lookup of its own.
        workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        // An already archived workspace is left to RestoreWorkspaceAction instead.
        if (workspace.getProperty("wsArchived").toBoolean()) {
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
        if (!PropertyDialog.openWarningConfirmation("Roundtable",
                "Are you sure you want to archive the selected Workspace?",
                SCMPreference.ACTIONS_ARCHIVE_WORKSPACE_CHECK.getValue(workspace))) {
            return;
        }
        PluginUtils.run(false, new ToggleArchiveWorkspaceImpl(workspace));
    }
}
