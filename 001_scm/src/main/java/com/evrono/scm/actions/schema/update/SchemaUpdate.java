/*
 * Runs a server-side schema update for one workspace as a progress-reporting runnable and then
 * exposes the outcome through two getters. run reads the workspace's "wspace-id" property, creates
 * a schema-update proxy and calls rtbApplySchemaUpdateList with false while holding the lock on
 * workspace.proxies(). The proxy is released in a finally block. Callers read isSuccessful and
 * getProDataGraph after run returns. If anything throws, neither field is assigned, so a fresh
 * instance still reports false and null.
 */
package com.evrono.scm.actions.schema.update;

import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataGraphHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSchemaUpdateProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SchemaUpdate implements IRunnableWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaUpdate.class);

    private IWorkspace workspace;
    /**
     * Set only when the server call completes without an exception; it stays false if any step
     * throws.
     */
    private boolean isSuccessful;
    private ProDataGraph proDataGraph;

    SchemaUpdate(IWorkspace workspace) {
        this.workspace = workspace;
    }

    /**
     * @return Returns the isSuccessful.
     */
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /**
     * @return Returns the proDataGraph.
     */
    public ProDataGraph getProDataGraph() {
        return proDataGraph;
    }

    public void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Updating Schema...");
        try {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            ProDataGraphHolder proDataGraphHolder = new ProDataGraphHolder();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbSchemaUpdateProxy schemaUpdateProxy = workspace.proxies().createAO_rtbSchemaUpdateProxy();
            try {
                LOGGER.fine("rtbSchemaUpdateProxy.rtbApplySchemaUpdateList(" + workspaceID + ", false)");
                // Calls through the shared proxies object are serialized on it, so other actions
                // using the same workspace proxies cannot interleave with this call.
                synchronized (workspace.proxies()) {
                    schemaUpdateProxy.rtbApplySchemaUpdateList(workspaceID, false, proDataGraphHolder, errorHolder);
                }
            } finally {
                // Released even when the server call throws, so the proxy is always freed.
                schemaUpdateProxy._release();
            }
            proDataGraph = proDataGraphHolder.getProDataGraphValue();
            // The result of displayError is inverted: a call that returns true leaves isSuccessful
            // false.
            isSuccessful = !errorHolder.displayError("Roundtable - Update Schema");

        } catch (Exception e) {
            // The exception is reported here rather than rethrown, so run never fails its caller.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }

}
