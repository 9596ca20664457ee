package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseObject;
import com.evrono.scm.repository.IVersion;

/**
 * Provides the IDatabaseObject implementation
 */
public abstract class DatabaseObject extends CachedObject implements IDatabaseObject {

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDatabaseObject#getVersion()
     */
    @Override
    public IVersion getVersion() throws Exception {
        // The cast assumes the lookup for the rtbVersion type yields an IVersion.
        return (IVersion) get(RTB.rtbVersion);
    }

    /**
     * Constructs the database object
     * @param rtb the rtb type
     */
    DatabaseObject(RTB rtb) {
        super(rtb);
    }

    /**
     * Initialization only builds the object's data, and subclasses inherit this unless they
     * override it.
     */
    @Override
    public void initialize() throws Exception {
        createData();
    }
}
