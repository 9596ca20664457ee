/*
 * Fetches the schema update list of a workspace from the server and keeps the resulting data
 * graph. Callers run it first and then read isSuccessful and getProDataGraph. A displayed server
 * error or a handled exception leaves the graph unread and isSuccessful false.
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

class SchemaLoadList implements IRunnableWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaLoadList.class);

    private IWorkspace workspace;
    private boolean isSuccessful;
    /**
     * Filled only when the call succeeds; it is null after a failed first run.
     */
    private ProDataGraph proDataGraph;

    SchemaLoadList(IWorkspace workspace) {
        this.workspace = workspace;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public ProDataGraph getProDataGraph() {
        return proDataGraph;
    }

    @Override
    public void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Loading List...");
        try {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            ProDataGraphHolder proDataGraphHolder = new ProDataGraphHolder();
            ErrorHolder errorHolder = new ErrorHolder();

            rtbSchemaUpdateProxy schemaUpdateProxy = workspace.proxies().createAO_rtbSchemaUpdateProxy();

            try {
                LOGGER.fine("rtbSchemaUpdateProxy.rtbGetSchemaUpdateList(" + workspaceID + ",)");
                // Serializes calls on the workspace's shared proxies object.
                synchronized (workspace.proxies()) {
                    // Unlike the build call, the data graph holder comes before the error holder
                    // here.
                    schemaUpdateProxy.rtbGetSchemaUpdateList(workspaceID, "", proDataGraphHolder, errorHolder);
                }
            } finally {
                // The proxy is released before results are read, and even when the call throws.
                schemaUpdateProxy._release();
            }
            // A true result from displayError counts as failure, so the graph is read only when no
            // error was shown.
            isSuccessful = !errorHolder.displayError("Roundtable - Load Schema Update List");
            if (isSuccessful) {
                proDataGraph = proDataGraphHolder.getProDataGraphValue();
            }
        }
        catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
        }
    }

}
