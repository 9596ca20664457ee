/*
 * Saves the schema update data graph for a workspace through a remote proxy call, run under a
 * progress monitor. run creates the proxy and sends the workspace id and graph together with an
 * error holder. It then releases the proxy and records whether the call succeeded, which callers
 * read through isSuccessful afterwards.
 */
package com.evrono.scm.actions.schema.update;

import com.galletro.open4gl.ProDataGraph;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSchemaUpdateProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IWorkspace;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runnable for saving the schema update list
 */
class SchemaSaveList implements IRunnableWithProgress {
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaSaveList.class);
    private IWorkspace workspace;
    /**
     * Set only near the end of run, so it stays false when run has not reached that point or an
     * exception was thrown on a first run.
     */
    private boolean isSuccessful;
    private ProDataGraph proDataGraph;

    /**
     * Constructs a SchemaSaveList
     * @param workspace
     * @param proDataGraph
     */
    SchemaSaveList(IWorkspace workspace, ProDataGraph proDataGraph) {
        this.workspace = workspace;
        this.proDataGraph = proDataGraph;
    }

    /**
     * @return
     */
    public boolean isSuccessful() {
        return this.isSuccessful;
    }

    /**
     * @param monitor
     * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void run(IProgressMonitor monitor) {
        // No work total is known, so the progress is indeterminate.
        monitor.beginTask(null, IProgressMonitor.UNKNOWN);
        monitor.subTask("Saving List...");
        try {
            String wspaceId = this.workspace.getProperty("wspace-id").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbSchemaUpdateProxy proxy = this.workspace.proxies().createAO_rtbSchemaUpdateProxy();
            try {
                LOGGER.fine("rtbSchemaUpdateProxy.rtbSaveSchemaUpdateList(" + wspaceId + ")");
                // Calls on the shared proxies object are serialised with any other code
                // synchronising on the same object.
                synchronized (this.workspace.proxies()) {
                    proxy.rtbSaveSchemaUpdateList(wspaceId, this.proDataGraph, errorHolder);
                }
            } finally {
                // The proxy is released whether or not the save call throws.
                proxy._release();
            }
            // Success is the negation of displayError's result for the error holder filled by the
            // call.
            this.isSuccessful = !errorHolder.displayError("Roundtable - Save Schema Update List");
        } catch (Exception exception) {
            // Exceptions are handed to the UI handler and skip the assignment above, leaving
            // isSuccessful unchanged.
            UIUtils.handle(LOGGER, Level.SEVERE, exception);
        } finally {
            monitor.done();
        }
    }
}
