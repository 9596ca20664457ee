/*
 * Record built from RTB.rtbSecurityGroup whose getSecurityObjects returns a new one-element array
 * containing only itself.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.ISecurityObject;

public class Permissions extends CachedObject implements IPermissions
{

    public Permissions()
    {
        super(RTB.rtbSecurityGroup);
    }

    public ISecurityObject[] getSecurityObjects()
    {
        return new ISecurityObject[] { this };
    }

}
