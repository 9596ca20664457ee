/*
 * Adds a named index over the given field assignments to a database table through a proxy call.
 * execute wraps the table and the field array in ObjectResultSets, gets a proxy from the table's
 * proxies, and calls rtbAddVersionFileIndex while holding a lock on that proxies object. The proxy
 * is released in a finally block. If the ErrorHolder reports an error the run ends without
 * success; otherwise isSuccessful is set and the table's events are cleared. The monitor is closed
 * and a change fired in all cases.
 */
package com.evrono.scm.actions.create.index;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IDatabaseFieldAssignment;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ObjectResultSet;

import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class CreateIndexImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateIndexImpl.class);
    private String name;
    private IDatabaseTable table;
    private IDatabaseFieldAssignment[] fieldAssignments;
    /**
     * Read through isSuccessful(); stays false until the index call finishes with no error
     * displayed.
     */
    private boolean isSuccessful;

    /**
     * @param name The index name
     * @param table IDatabaseTable
     * @param fieldAssignments An array of IDatabaseFieldAssignment objects
     */
    public CreateIndexImpl(String name, IDatabaseTable table, IDatabaseFieldAssignment... fieldAssignments) {
        this.name = name;
        this.table = table;
        this.fieldAssignments = fieldAssignments;
    }

    public boolean isSuccessful() {
        return this.isSuccessful;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            progressMonitor.beginTask("Creating Index " + this.name, 1);
            // The single unit of work is reported done before the index call runs.
            progressMonitor.worked(1);

            ResultSet db = new ObjectResultSet(this.table);
            ResultSet cols = new ObjectResultSet(this.fieldAssignments);
            ErrorHolder errorHolder = new ErrorHolder();
            rtbVersionProxy proxy = this.table.proxies().createAO_rtbVersionProxy();
            try {
                LOGGER.fine("rtbVersionProxy.rtbAddVersionFileIndex()");
                // Locking the shared proxies object means callers that lock the same object make
                // their proxy calls one at a time.
                synchronized (this.table.proxies()) {
                    proxy.rtbAddVersionFileIndex(this.name, db, cols, errorHolder);
                }
            }
            finally {
                // Released in finally so the proxy is freed even when the index call throws.
                proxy._release();
            }
            // When displayError returns true the method returns early, leaving isSuccessful false,
            // though the outer finally still closes the monitor and fires the change.
            if (errorHolder.displayError("Roundtable - Creating Index")) {
                return;
            }
            this.isSuccessful = true;
            RepositoryEventProvider.clear(this.table);
        }
        catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
            // Fired after both success and failure.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
