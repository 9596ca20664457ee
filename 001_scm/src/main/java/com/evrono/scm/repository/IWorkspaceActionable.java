package com.evrono.scm.repository;

/**
 * Marker interface used to specify workspace objects that can act as the target of an action.
 */
public interface IWorkspaceActionable {

}
