/*
 * Links a workspace-local table name to the table record itself, and finds that table in a
 * workspace the caller supplies.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.IWorkspace;

/**
 * Provides an implementation of IDatabaseTableAssignment
 */
public class DatabaseTableAssignment extends DatabaseAssignment implements
        IDatabaseTableAssignment {

    public DatabaseTableAssignment() {
        super(RTB.rtbDbfile);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#getName()
     */
    @Override
    public String getName() {
        // The name comes from the "local-file-name" property, not from the table's own name
        // property.
        return getProperty("local-file-name").toString();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTableAssignment#getDatabaseTable(com.evrono.scm.repository.IWorkspace)
     */
    @Override
    public IDatabaseTable getDatabaseTable(IWorkspace workspace)
            throws Exception {

        // A null workspace yields null rather than an exception, so callers must handle a missing
        // table.
        if (workspace == null) {
            return null;
        }
        // The lookup is scoped by the workspace's "wspace-id" property and the file kind.
        return (IDatabaseTable) get(workspace.getProperty("wspace-id")
                .toString(), RTB.rtbFile, true, false);
    }
}
