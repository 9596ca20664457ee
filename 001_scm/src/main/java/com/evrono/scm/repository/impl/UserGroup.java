/*
 * Concrete IUserGroup whose CachedObject base is constructed with RTB.rtbSecurityGroup.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IUserGroup;

public class UserGroup extends CachedObject implements IUserGroup {

    public UserGroup() {
        super(RTB.rtbSecurityGroup);
    }
}
