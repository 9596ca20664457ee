/*
 * Offers deployment site creation for one selected workspace. isValidSelection adapts the
 * selection to a workspace and stores it. It accepts the workspace only with DEPLOYMENT_MENU
 * permission and when neither wsPartnerSite nor wsArchived is true. runAction then builds a
 * CreateDeploymentSite for that stored workspace and opens CreateDeploymentSiteDialog with it.
 */
package com.evrono.scm.actions.create.deploymentsite;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;

import org.eclipse.swt.SWT;

/**
 * <p>Title: CreateDeploymentSiteAction</p>
 *
 */
public class CreateDeploymentSiteAction extends PluginAction {

    public static final String ID = CreateDeploymentSiteAction.class.getName();

    /**
     * Written by isValidSelection before its checks and read by runAction, which depends on that
     * earlier call.
     */
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public CreateDeploymentSiteAction() {
        super(SWT.SINGLE);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        workspace = (IWorkspace)getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        if (!workspace.getUserPermissions().contains(UserPermission.DEPLOYMENT_MENU)) {
            return false;
        }
        // Partner-site and archived workspaces are both refused, even when the user holds the
        // permission.
        if (workspace.getProperty("wsPartnerSite").toBoolean()) {
            return false;
        }
        if (workspace.getProperty("wsArchived").toBoolean()) {
            return false;
        }
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        // The site object exists before the dialog opens, because the dialog's property page is
        // given this object to work on.
        CreateDeploymentSite deploymentSite = new CreateDeploymentSite(workspace);
        new CreateDeploymentSiteDialog(getShell(), workspace, deploymentSite).open();
    }
}
