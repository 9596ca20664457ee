/*
 * Creates a release for a workspace as one workspace-modify operation. It takes a proxy from the
 * workspace and calls rtbCreateRelease with the workspace's "wspace-id" and the description. Then
 * it releases the proxy and shows any error the call reported. Only an error-free call sets the
 * success flag and clears repository events for the workspace. A change event is fired in every
 * case, including errors and exceptions.
 */
package com.evrono.scm.actions.create.release;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class represents the implementation of the 'Create Release' action
 */

public class CreateReleaseImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateReleaseImpl.class);

    private IWorkspace workspace;
    private String description;
    /**
     * Stays false when the server reports an error or an exception occurs; callers read it through
     * isSuccessful after the operation has run.
     */
    private boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param workspace the workspace
     * @param description the release description
     */
    public CreateReleaseImpl(IWorkspace workspace, String description) {
        this.workspace = workspace;
        this.description = description;
    }

    /**
     * Used to determine if the action was successful
     * 
     * @return true if it was successful
     */
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute
     * (org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // UNKNOWN total work gives an indeterminate progress bar, because the server call reports
        // no steps.
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Creating Release");
        try {
            rtbWorkspaceProxy proxy = workspace.proxies().createAO_rtbWorkspaceProxy();
            String wspaceID = workspace.getProperty("wspace-id").toString();
            ErrorHolder error = new ErrorHolder();
            try {
                LOGGER.fine("rtbWorkspaceProxy.rtbCreateRelease(" + wspaceID + "," + description
                        + ")");
                // Locking the proxies object serializes this call with any other code that
                // synchronizes on the same object.
                synchronized (workspace.proxies()) {
                    proxy.rtbCreateRelease(wspaceID, description, error);
                }
            }
            finally {
                // Releasing in finally frees the proxy even when the server call throws.
                proxy._release();
            }
            // When an error is displayed, the early return leaves isSuccessful false and skips
            // clearing events; the outer finally still ends the monitor and fires the change.
            if (error.displayError("Roundtable - Creating Release")) {
                return;
            }
            isSuccessful = true;
            RepositoryEventProvider.clear(workspace);
        }
        catch (Exception e) {
            // Exceptions are passed to UIUtils at SEVERE level instead of being rethrown, so
            // callers learn of failure only through isSuccessful.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(this.getClass());
        }
    }
}
