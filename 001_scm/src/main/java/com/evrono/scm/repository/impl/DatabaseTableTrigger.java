/*
 * Represents a table trigger; its event property serves both as the display name and as the key
 * that selects a Type constant, and its parent table comes from the inherited lookup by the file
 * kind.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableTrigger;

/**
 * Provides an implementation of IDatabaseTableTrigger
 */
public class DatabaseTableTrigger extends DatabaseObject implements
        IDatabaseTableTrigger {

    public DatabaseTableTrigger() {
        super(RTB.rtbFiltrig);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#getName()
     */
    @Override
    public String getName() {
        return getProperty("rtb_event").toString();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTableTrigger#getDatabaseTable()
     */
    @Override
    public IDatabaseTable getDatabaseTable() throws Exception {
        return (IDatabaseTable) get(RTB.rtbFile);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseTableTrigger#getType()
     */
    @Override
    public Type getType() {
        // Matching is exact and case-sensitive against each constant's text, in declaration order,
        // so the first match wins.
        String typeText = getProperty("rtb_event").toString();
        for (Type type : Type.values()) {
            if (type.getText().equals(typeText)) {
                return type;
            }
        }
        // Event text that matches no constant ends in an unchecked exception, never a null result.
        throw new RuntimeException("Unknown Trigger Type");
    }
}
