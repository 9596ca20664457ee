/*
 * Asks the server to build the schema update list for a workspace, either for one database or with
 * "*" in its place, and keeps the result for the caller. run executes first; afterwards
 * isSuccessful and getProDataGraph report the outcome. Errors reported by the server are shown to
 * the user and leave isSuccessful false. Thrown exceptions are handled inside run and never reach
 * the caller.
 */
package com.evrono.scm.actions.schema.update;

import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataGraphHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSchemaUpdateProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class SchemaBuildList implements IRunnableWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaBuildList.class);

    private IWorkspace workspace;
    private IWorkspaceObject workspaceObject;
    /**
     * Stays false until a run finishes without a displayed error or exception.
     */
    private boolean isSuccessful;
    /**
     * Set only on success; it is null before run and after a failed first run.
     */
    private ProDataGraph proDataGraph;

    public SchemaBuildList(IWorkspace workspace, IWorkspaceObject workspaceObject) {
        this.workspace = workspace;
        this.workspaceObject = workspaceObject;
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
        progressMonitor.subTask("Building List...");
        try {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            // Without a selected object, "*" is sent in place of a database name.
            String dbName = (workspaceObject == null) ? "*" : workspaceObject.getProperty("object")
                    .toString();
            ProDataGraphHolder proDataGraphHolder = new ProDataGraphHolder();
            ErrorHolder errorHolder = new ErrorHolder();

            rtbSchemaUpdateProxy schemaUpdateProxy = workspace.proxies().createAO_rtbSchemaUpdateProxy();

            try {
                LOGGER.fine("rtbSchemaUpdateProxy.rtbBuildWorkspaceSchemaUpdateList(" + workspaceID + "," + dbName
                        + ")");
                // Serializes calls on the workspace's shared proxies object.
                synchronized (workspace.proxies()) {
                    schemaUpdateProxy.rtbBuildWorkspaceSchemaUpdateList(workspaceID, dbName, errorHolder,
                            proDataGraphHolder);
                }
            } finally {
                // The proxy is released before errors are examined, and even when the call throws.
                schemaUpdateProxy._release();
            }
            // A true result from displayError counts as failure, and then the graph is left
            // unread.
            isSuccessful = !errorHolder.displayError("Roundtable - Build Schema");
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
