/*
 * Represents a table index whose name is read from a stored property and whose field assignments
 * are loaded as an array via the inherited lookup keyed by the index-field kind.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseIndexFieldAssignment;
import com.evrono.scm.repository.IDatabaseTableIndex;

/**
 * Provides an implementation of IDatabaseTableIndex
 */
public class DatabaseTableIndex extends DatabaseObject implements
        IDatabaseTableIndex {

    public DatabaseTableIndex() {
        super(RTB.rtbIndex);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#getName()
     */
    @Override
    public String getName() {
        return getProperty("rtb_index-name").toString();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTableIndex#getDatabaseIndexFieldAssignments()
     */
    @Override
    public IDatabaseIndexFieldAssignment[] getDatabaseIndexFieldAssignments()
            throws Exception {

        // The cast needs the array's runtime element type to match the index-field-assignment
        // interface.
        return (IDatabaseIndexFieldAssignment[]) getArray(RTB.rtbIdxfld);
    }
}
