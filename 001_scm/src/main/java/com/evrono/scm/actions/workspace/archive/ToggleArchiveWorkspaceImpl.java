/*
 * Runs the server call that archives or restores a workspace inside a workspace-modify operation
 * with an indeterminate progress monitor. The direction comes from the workspace's current
 * archived flag, so one operation serves both the archive and the restore actions. After the proxy
 * call, the event caches for the repository and the workspace are cleared and the collected errors
 * are checked. A change event is then fired whether or not the call succeeded.
 */
package com.evrono.scm.actions.workspace.archive;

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

class ToggleArchiveWorkspaceImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ToggleArchiveWorkspaceImpl.class);
    private IWorkspace workspace;
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param workspace
     */
    ToggleArchiveWorkspaceImpl(IWorkspace workspace) {
        this.workspace = workspace;
    }

    /*
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core. runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) {
        monitor.beginTask(null, IProgressMonitor.UNKNOWN);
        monitor.subTask("Processing Workspace " + RepositoryLabelProvider.getObjectText(workspace));
        try {
            String wspaceId = workspace.getProperty("wspace-id").toString();
            // Inverts the flag: true means archive now, false means restore.
            boolean archive = !workspace.getProperty("wsArchived").toBoolean();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbWorkspaceProxy proxy = workspace.proxies().createAO_rtbWorkspaceProxy();
            try {
                LOGGER.fine("rtbWorkspaceProxy.rtbArchiveWorkspace(" + wspaceId + "," + archive + ")");
                // Calls through the shared proxies object are serialized by locking on it.
                synchronized (workspace.proxies()) {
                    proxy.rtbArchiveWorkspace(wspaceId, archive, errorHolder);
                }
            } finally {
                // Released even when the call throws.
                proxy._release();
            }
            // Cleared before the error check, so cached data is dropped even when the server
            // reported an error.
            RepositoryEventProvider.clear(workspace.getRepository());
            RepositoryEventProvider.clear(workspace);
            errorHolder.doErrorCheck();
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            monitor.done();
            RepositoryEventProvider.fireChange(this.getClass());
        }
    }
}
