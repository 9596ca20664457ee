/*
 * Concrete IImport whose CachedObject base is constructed with RTB.rtbImport.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IImport;

public class Import extends CachedObject implements IImport {

    public Import() {
        super(RTB.rtbImport);
    }
}
