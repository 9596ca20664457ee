/*
 * Wraps a repository record of the sequence kind, giving its name from a stored property and its
 * owning database through the inherited lookup keyed by the database kind.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseSequence;

/**
 * Provides an implementation of IDatabaseSequence
 */
public class DatabaseSequence extends DatabaseObject implements IDatabaseSequence {

    public DatabaseSequence() {
        super(RTB.rtbSequence);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.model.IModelObject#getName()
     */
    @Override
    public String getName() {
        // The name is the "rtb_seq-name" property turned into text.
        return getProperty("rtb_seq-name").toString();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseSequence#getDatabase()
     */
    @Override
    public IDatabase getDatabase() throws Exception {
        return (IDatabase) get(RTB.rtbDbase);
    }

}
