/*
 * Exposes a user record's id and administrator flags from its properties, and serves as its own
 * single security object.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.IUser;

public class User extends CachedObject implements IUser
{
    private static final String SYSOP = "sysop";

    public User()
    {
        super(RTB.rtbUser);
    }

    public String getID()
    {
        return getProperty("User-id").toString();
    }

    public boolean isAdministrator()
    {
        return getProperty("Administrator").toBoolean();
    }

    public boolean isSecAdministrator()
    {
        return getProperty("SecAdministrator").toBoolean();
    }

    public boolean isSysop()
    {
        // Exact, case-sensitive match of User-id with sysop; e.g. SYSOP does not count.
        return getProperty("User-id").toString().equals(SYSOP);
    }

    public ISecurityObject[] getSecurityObjects()
    {
        return new ISecurityObject[] {this};
    }

}
