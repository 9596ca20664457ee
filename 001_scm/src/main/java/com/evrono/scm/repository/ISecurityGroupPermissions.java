package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISecurityGroupPermissions objects can perform.
 */
public interface ISecurityGroupPermissions extends IRepositoryObject, ISecurityReferences, Deletable
{
    // Identifiers
    public static final String GROUP_CODE = "group-code";
    
    /**
     * @return the ISecurityGroup object that references these permissions
     */
    ISecurityGroup getSecurityGroup();
    
    /**
     * @return the IPermissions object
     */
    IPermissions getPermissions() throws Exception;
}
