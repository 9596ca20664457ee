/*
 * Offers the populate command for a workspace, optionally narrowed to one module of it. The
 * selection check records both the adapted module, which may be null, and the workspace in fields.
 * It enables the action only for an administrator when the workspace is not archived. runAction
 * asks for confirmation and then runs PopulateWorkspaceImpl with the recorded objects.
 */
package com.evrono.scm.actions.workspace.populate;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;

public class PopulateWorkspaceAction extends PluginAction {

    public static final String ID = PopulateWorkspaceAction.class.getName();
    private IWorkspace workspace;
    private IWorkspaceModule workspaceModule;

    /**
     * Constructor
     */
    public PopulateWorkspaceAction() {
        super(4);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Read before the workspace checks, so a selected module is kept even though it plays no
        // part in enabling; null means the whole workspace is populated.
        workspaceModule = (IWorkspaceModule) getAdaptedObject(IWorkspaceModule.class);
        workspace = (IWorkspace) getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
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
                "Are you sure you want to populate the selected Workspace?",
                SCMPreference.ACTIONS_POPULATE_WORKSPACE_CHECK.getValue(workspace))) {
            return;
        }
        PluginUtils.run(false, new PopulateWorkspaceImpl(workspace, workspaceModule));
    }
}
