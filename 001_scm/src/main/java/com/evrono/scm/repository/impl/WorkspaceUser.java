/*
 * Concrete IWorkspaceUser whose CachedObject base is constructed with RTB.rtbWorkspaceUser.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWorkspaceUser;

public class WorkspaceUser extends CachedObject implements IWorkspaceUser {

    public WorkspaceUser() {
        super(RTB.rtbWorkspaceUser);
    }
}
