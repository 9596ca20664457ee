package com.evrono.scm.views.history;

import com.evrono.scm.eclipse.ui.table.BatchingTableContentProvider;
import com.evrono.scm.eclipse.ui.table.IBatch;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IHistoryReferences;
import com.evrono.scm.util.Batch;
import com.evrono.scm.util.SCMContextReference;

/**
 * Provides the model for the History view
 */
public class HistoryContentProvider extends BatchingTableContentProvider {

    /**
     * Constructor
     */
    public HistoryContentProvider() {
        // Must be a Batch because doQuery casts it back.
        super(new Batch());
    }

    @Override
    protected void doQuery(Object input, IBatch batch) throws Exception {
        // Input must be an IHistoryReferences, or this cast throws.
        IHistoryReferences historyReferences = (IHistoryReferences) input;
        for (IHistory history : historyReferences.getHistory((Batch) batch)) {
            // Add the history object with a reference to the IHistoryReferences input
            addResult(SCMContextReference.wrap(IHistory.class, history, input));
        }
    }
}
