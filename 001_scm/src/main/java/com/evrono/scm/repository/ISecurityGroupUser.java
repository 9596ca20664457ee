package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISecurityGroupUser objects can perform.
 */
public interface ISecurityGroupUser extends IRepositoryObject, ISecurityReferences, Deletable
{
    // Identifiers
    public static final String USER_ID = "User-id";
    
    /**
     * @return the ISecurityGroup object that references this user
     */
    ISecurityGroup getSecurityGroup();
    
    /**
     * @return the IUser object
     */
    IUser getUser() throws Exception;
}
