/*
 * Runs the creation of a deployment site as an Eclipse workspace-modifying operation with progress
 * of unknown length. execute calls add on the supplied CreateDeploymentSite. Only when add returns
 * normally does it set isSuccessful and clear repository events for the workspace; an exception
 * goes to UIUtils.handle at SEVERE. In every outcome the monitor is closed and a change is fired
 * for this class.
 */
package com.evrono.scm.actions.create.deploymentsite;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class CreateDeploymentSiteImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateDeploymentSiteImpl.class);
    private IWorkspace workspace;
    private CreateDeploymentSite deploymentSite;
    /**
     * Package-visible result flag; it stays false unless add returns without throwing.
     */
    boolean isSuccessful;

    CreateDeploymentSiteImpl(IWorkspace workspace, CreateDeploymentSite deploymentSite) {
        this.workspace = workspace;
        this.deploymentSite = deploymentSite;
    }

    public void execute(IProgressMonitor progressMonitor) {
        // A total of -1 equals IProgressMonitor.UNKNOWN, so the progress bar is indeterminate.
        progressMonitor.beginTask(null, -1);
        progressMonitor.subTask("Creating Deployment Site " + RepositoryLabelProvider.getObjectText(deploymentSite));
        try {
            deploymentSite.add();
            isSuccessful = true;
            RepositoryEventProvider.clear(this.workspace);
        }
        catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
            // Sits in finally, so listeners are notified after a failed add as well.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
