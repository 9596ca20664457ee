package com.evrono.scm.repository;

/**
 * The interface for a workspace object part object which represents a part within a
 * workspace object.
 */
public interface IWorkspaceObjectPart extends IPart, IWorkspaceObjectReference, IWorkspaceActionable,
        IWorkspaceReference, IVersionActionable, IHistoryReferences {

}
