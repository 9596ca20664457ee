/*
 * Table batch that also keeps a row identifier, which is cleared on each reset.
 */
package com.evrono.scm.util;

import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IBatch;

/**
 * This class is a Batch utility
 */
public class Batch
    extends com.evrono.scm.eclipse.ui.table.Batch
    implements IBatch {
    private String rowIdent;

    @Override
    public void setRowIdent(String rowIdent) {
        this.rowIdent = rowIdent;
    }

    @Override
    public String getRowIdent() {
        return rowIdent;
    }

    @Override
    public void reset(Object mainObject) {
        super.reset(mainObject);
        this.rowIdent = null;
        // The size is read from the search-results preference for mainObject on every reset, so a
        // changed setting applies from the next reset.
        setSize(SCMPreference.VIEW_SEARCH_MAX_RESULTS.getValue(mainObject).toInt());
    }
}
