package com.evrono.scm.repository;

/**
 * Implemented by IPermissions, ISecurityGroup, ISecurityGroupPermissions and ISecurityGroupUser.
 * Each one returns the security objects it points to.
 */
public interface ISecurityReferences
{
    /**
     * @return referenced ISecurityObject objects.
     */
    public ISecurityObject[] getSecurityObjects() throws Exception;
}
