package com.evrono.scm.eclipse.team.ui.actions.project.create;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.synchronize.operation.Checkout;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.team.ui.TeamOperation;

/**
 * Defines an operation to run the {@link Checkout} class
 */
public class CheckoutOperation extends TeamOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CheckoutOperation.class);
    private Checkout checkout;

    /**
     * Constructor
     * 
     * @param project The project resource being added to
     * @param projectNode The project node to retrieve the children from
     */
    public CheckoutOperation(IProject project, IRTBFolderNode projectNode) {
        // No workbench part or runnable context is bound to this operation.
        super(null, null);
        this.checkout = new Checkout(project, projectNode);
    }

    /**
     * {@inheritDoc}
     */
    public boolean canRunAsJob() {
        // Returning true lets TeamOperation.run() schedule the checkout as a background job
        // instead of blocking the caller.
        return true;
    }

    /**
     * @return Returns the name of the Job
     */
    public String getJobName() {
        return "Creating " + checkout.getProject().getName();
    }

    /**
     * {@inheritDoc}
     */
    public ISchedulingRule getSchedulingRule() {
        // Locking the workspace root keeps this job from running alongside any other workspace
        // change while resources are added.
        return PluginUtils.getWorkspaceRoot();
    }

    /**
     * {@inheritDoc}
     */
    public void run(IProgressMonitor progressMonitor) {
        try {
            // A CoreException is reported and swallowed, so the job still ends normally.
            checkout.run(progressMonitor);
        } catch (CoreException e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

}
