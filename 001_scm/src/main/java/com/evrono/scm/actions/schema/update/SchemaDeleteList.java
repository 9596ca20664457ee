/*
 * Asks the server to delete the schema update list of a workspace, showing an indeterminate
 * progress task while it runs. After run, isSuccessful reports whether the call finished without a
 * displayed error. Exceptions are handled inside run and leave it false.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSchemaUpdateProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class SchemaDeleteList implements IRunnableWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaDeleteList.class);

    private IWorkspace workspace;
    /**
     * False until a run completes without error.
     */
    private boolean isSuccessful;

    public SchemaDeleteList(IWorkspace workspace) {
        this.workspace = workspace;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    @Override
    public void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Deleting List...");
        try {
            String workspaceID = workspace.getProperty("wspace-id").toString();
            ErrorHolder errorHolder = new ErrorHolder();

            rtbSchemaUpdateProxy schemaUpdateProxy = workspace.proxies().createAO_rtbSchemaUpdateProxy();

            try {
                LOGGER.fine("rtbSchemaUpdateProxy.rtbDeleteSchemaUpdateList(" + workspaceID + ",)");
                // Serializes calls on the workspace's shared proxies object, as the other schema
                // list runners do.
                synchronized (workspace.proxies()) {
                    schemaUpdateProxy.rtbDeleteSchemaUpdateList(workspaceID, "", errorHolder);
                }
            } finally {
                // The proxy is released before the error holder is examined, and even when the
                // call throws.
                schemaUpdateProxy._release();
            }
            // A true result from displayError counts as failure.
            isSuccessful = !errorHolder.displayError("Roundtable - Delete Schema Update List");
        }
        catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
        }
    }

}
