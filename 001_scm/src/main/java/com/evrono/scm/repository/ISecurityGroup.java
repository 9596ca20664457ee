package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISecurityGroup objects can perform.
 */
public interface ISecurityGroup extends ICachedObject, IWorkspaceReference, ISecurityObject, ISecurityReferences, Deletable
{
    // Identifiers
    public static final String GUID = "wsuser-guid";
    /**
     * GROUP_LIST and USER_LIST are property keys for the two member lists. The add and remove
     * methods below take varargs, so a call with no arguments compiles and passes an empty array.
     */
    public static final String GROUP_LIST = "group-list";
    public static final String USER_LIST = "user-list";
    /**
     * This is the same "wspace-id" key used by IRelease, ISource, ISourceWorkspace, ITask and
     * ITaskGroup. Changing it here alone would split workspace lookups.
     */
    public static final String WORKSPACE_ID = "wspace-id";

    /**
     * @return the ISecurityGroupUser array
     */
    public ISecurityGroupUser[] getSecurityGroupUsers() throws Exception;
    
    /**
     * @param user the user
     * @return true if this group has the specified user
     */
    public boolean hasUser(IUser user);
    
    /**
     * Adds the given IUser objects as ISecurityGroupUser objects.
     * 
     * @param users is the array of IUser objects
     */
    public void addUsers(IUser... users) throws Exception;
    
    /**
     * Removes the ISecurityGroupUser relationship with the given IUser objects
     * 
     * @param users is the array of IUser objects
     */
    public void removeUsers(IUser... users) throws Exception;
    
    /**
     * @return the ISecurityGroupPermissions array
     */
    public ISecurityGroupPermissions[] getSecurityGroupPermissions() throws Exception;
    
    /**
     * @param permissions the IPermissions object
     * @return true if this group has the specified permission
     */
    public boolean hasPermissions(IPermissions permissions);
    
    /**
     * Adds the given IPermissions objects as an ISecurityGroupPermissions object.
     * 
     * @param permissions is the array of IPermissions objects
     */
    public void addPermissions(IPermissions... permissions) throws Exception;
    
    /**
     * Removes the ISecurityGroupPermissions relationship for the given IPermissions objects
     * 
     * @param permissions is the array of IPermissions objects
     */
    public void removePermissions(IPermissions... permissions) throws Exception;
}
