/*
 * Declares a release as a cached, deletable object that refers to a workspace, with string keys
 * for its GUID, workspace id, release number, event counter, date stamp, deployed flag, user stamp
 * and user note properties.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that IRelease objects can perform.
 */
public interface IRelease extends ICachedObject, IWorkspaceReference, Deletable
{
    // Identifiers
    public static final String GUID = "release-guid";
    public static final String WORKSPACE_ID = "wspace-id";
    public static final String NUMBER = "release-num";
    public static final String EVENT = "event-counter";
    public static final String DATE = "date-stamp";
    public static final String DEPLOYED = "relDeployed";
    public static final String USER = "user-stamp";
    public static final String NOTE = "user-note";
    
    // Pseudo properties
    public static final String PARTNER = "relPartner";
}
