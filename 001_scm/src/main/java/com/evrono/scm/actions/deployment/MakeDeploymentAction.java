/*
 * Runs a deployment for the selected object under a progress monitor. isValidSelection adapts the
 * selection to IDeployment, stores it in the deployment field, and rejects it unless the workspace
 * grants DEPLOYMENT_MENU. runActionWithProgress then reuses that stored field, so it relies on
 * validation having run first.
 */
package com.evrono.scm.actions.deployment;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * MakeDeploymentAction
 * 
 * @see IDeployment
 */
public class MakeDeploymentAction extends PluginAction {

    /**
     * Used to maintain the deployment object
     */
    private IDeployment deployment;

    /**
     * Constructor
     */
    public MakeDeploymentAction() {
        super(4);
    }

    /**
     * Initialize this class as a runnable with progress
     */
    protected void initialize() {
        isRunnableWithProgress = true;
    }

    protected boolean isValidSelection() throws Exception {
        deployment = getAdaptedObject(IDeployment.class);
        if (deployment == null) {
            return false;
        }
        if (!deployment.getWorkspace().getUserPermissions().contains(UserPermission.DEPLOYMENT_MENU)) {
            return false;
        }
        return true;
    }

    protected void runActionWithProgress(IProgressMonitor monitor) throws Exception {
        monitor.beginTask("Making Deployment", IProgressMonitor.UNKNOWN);
        try {
            deployment.makeDeployment();
            RepositoryEventProvider.clear(deployment);
            MessageDialog.open("Deployment", "Deployment successful.", Level.INFO);
        } finally {
            // Fires in finally so listeners are notified even when makeDeployment throws, while
            // the deployment's event entries are cleared only on success.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
