/*
 * Concrete IWorkspaceSource whose CachedObject base is constructed with RTB.rtbWorkspaceSource.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWorkspaceSource;

public class WorkspaceSource extends CachedObject implements IWorkspaceSource {

    public WorkspaceSource() {
        super(RTB.rtbWorkspaceSource);
    }
}
