/*
 * Renames a workspace on the server through a workspace proxy, inside a workspace-modify
 * operation. It reads the current ID from the "wspace-id" property and passes the old and new IDs,
 * plus an error holder, to the rename call. It then releases the proxy, clears cached events for
 * the repository and the workspace, and checks the holder. Failures are reported here and not
 * rethrown, and a change event fires whether the rename works or fails.
 */
package com.evrono.scm.actions.workspace.rename;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class RenameWorkspaceImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(RenameWorkspaceImpl.class);

    private IWorkspace workspace;
    private String newWorkspaceID;
    boolean isSuccessful;

    RenameWorkspaceImpl(IWorkspace workspace, String newWorkspaceID) {
        this.workspace = workspace;
        this.newWorkspaceID = newWorkspaceID;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // A total of -1 is IProgressMonitor.UNKNOWN, so the monitor shows progress with no known
        // amount of work.
        progressMonitor.beginTask(null, -1);
        progressMonitor.subTask("Renaming Workspace " + RepositoryLabelProvider.getObjectText(workspace));
        try {
            String oldWorkspaceID = workspace.getProperty("wspace-id").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbWorkspaceProxy proxy = workspace.proxies().createAO_rtbWorkspaceProxy();
            try {
                LOGGER.fine("rtbWorkspaceProxy.rtbRenameWorkspace(" + oldWorkspaceID + "," + newWorkspaceID + ")");
                // Locking the shared proxies object runs proxy calls one at a time, as the search
                // queries in this package also do.
                synchronized (workspace.proxies()) {
                    proxy.rtbRenameWorkspace(oldWorkspaceID, newWorkspaceID, errorHolder);
                }
            } finally {
                // Releasing the proxy in finally frees it even when the rename call throws.
                proxy._release();
            }
            // The caches are cleared before the error check, so they are dropped even when the
            // server reported an error.
            RepositoryEventProvider.clear(workspace.getRepository());
            RepositoryEventProvider.clear(workspace);
            errorHolder.doErrorCheck();
            // This flag is set only when every step above, including the error check, ended
            // without an exception.
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
