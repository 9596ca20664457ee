package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that IPermissions objects can perform.
 */
public interface IPermissions extends ICachedObject, ISecurityObject, ISecurityReferences, Deletable
{
    // Identifiers
    public static final String GUID = "group-guid";
    public static final String ACCESS_LIST = "access-list";
    /**
     * GROUP_CODE is the same "group-code" key that ISecurityGroupPermissions declares. Keep the
     * two equal.
     */
    public static final String GROUP_CODE = "group-code";
    
    // Pseudo properties
    public static final String SEC_ASSIGNED = "secAssigned";
}
