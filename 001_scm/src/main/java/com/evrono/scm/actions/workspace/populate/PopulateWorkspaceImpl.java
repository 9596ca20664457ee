/*
 * Drives the server populate call for a workspace, or for one module of it, inside a
 * workspace-modify operation with an indeterminate progress monitor. The proxy fills a log result
 * set, which is wrapped in a stream while the proxies lock is still held. That stream is piped to
 * the console after the proxy is released. Event caches are then cleared, a non-null log becomes
 * an error message, the error holder is checked, and a change event is fired in every case.
 */
package com.evrono.scm.actions.workspace.populate;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.view.RTBConsoleFactory;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.FileContentInputStream;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Populates a workspace, or a single module of it, and writes the log to the RTB console.
 */
class PopulateWorkspaceImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(PopulateWorkspaceImpl.class);
    private IWorkspace workspace;
    private IWorkspaceModule workspaceModule;
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param workspace
     */
    PopulateWorkspaceImpl(IWorkspace workspace) {
        this(workspace, null);
    }

    /**
     * Constructor
     * 
     * @param workspace
     * @param workspaceModule or null to do them all
     */
    PopulateWorkspaceImpl(IWorkspace workspace, IWorkspaceModule workspaceModule) {
        this.workspace = workspace;
        this.workspaceModule = workspaceModule;
    }

    /*
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core
     * .runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) {
        monitor.beginTask(null, IProgressMonitor.UNKNOWN);
        monitor.subTask("Populating Workspace " + RepositoryLabelProvider.getObjectText(workspace));
        try {
            String wspaceId = workspace.getProperty("wspace-id").toString();
            // Without a module, an empty module name is sent to the server call.
            String module = (workspaceModule == null) ? "" : workspaceModule.getProperty("module").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder log = new ResultSetHolder();
            rtbWorkspaceProxy proxy = workspace.proxies().createAO_rtbWorkspaceProxy();
            InputStream stream;
            try {
                LOGGER.fine("rtbWorkspaceProxy.rtbPopulateWorkspace(" + wspaceId + "," + module + ")");
                synchronized (workspace.proxies()) {
                    proxy.rtbPopulateWorkspace(wspaceId, module, errorHolder, log);
                    // The stream is built inside the lock, right after the call that fills the
                    // log.
                    stream = new FileContentInputStream(log, false);
                }
            } finally {
                // Released even if the call or the stream creation throws.
                proxy._release();
            }

            PrintStream out = RTBConsoleFactory.out;
            // A blank line separates this log from earlier console output.
            out.println();
            JavaUtils.pipe(stream, out);
            RepositoryEventProvider.clear(workspace.getRepository());
            RepositoryEventProvider.clear(workspace);
            // A non-null log is taken as a sign of errors, so the error holder gets a message
            // pointing to the console before it is checked.
            if (!log.isNull()) {
                errorHolder.setStringValue("Workspace Populate completed with errors."
                        + "\n\nSee RTB Console view for details.");
            }
            errorHolder.doErrorCheck();
            // Reached only if every step above completed without throwing.
            isSuccessful = true;
        } catch (Exception e) {
            monitor.done();
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            monitor.done();
            // Fired in the finally block, so listeners hear about the change after failures too.
            RepositoryEventProvider.fireChange(this.getClass());
        }
    }
}
