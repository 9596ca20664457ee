/*
 * Release record of type RTB.rtbRelease whose workspace is resolved by RepositoryUtils from the
 * "wspace-id" key.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IWorkspace;

public class Release extends CachedObject implements IRelease {

    public Release() {
        super(RTB.rtbRelease);
    }

    public IWorkspace getWorkspace() throws Exception {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

}
