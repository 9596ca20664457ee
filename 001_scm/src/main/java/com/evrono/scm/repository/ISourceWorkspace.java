package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that ISourceWorkspace objects can perform.
 */
public interface ISourceWorkspace extends ICachedObject, ISourceProductReferences, IWorkspaceReference, Deletable
{
    // Identifiers
    public static final String GUID = "wssrc-guid";
    /**
     * These strings equal ISource's SRC_WORKSPACE_ID and WORKSPACE_ID, so either constant reads
     * the same property.
     */
    public static final String SRC_WORKSPACE_ID = "src-wspace-id";
    public static final String WORKSPACE_ID = "wspace-id";
    
    /**
     * @return the referenced source IWorkspace object
     */
    public IWorkspace getSourcedWorkspace() throws Exception;
}
