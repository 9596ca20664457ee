package com.evrono.scm.repository;

/**
 * The interface for a workspace object change object which represents the update or deletion of a
 * workspace object.
 */
public interface IWorkspaceObjectChange extends IWorkspaceObjectReference {

    // Table field names used in the getField method
    String OBJECT_ACTION = "changeAction";

    /**
     * The update action and the delete action that can be performed on a workspace object change object.
     */
    enum Action {
        /**
         * Only two actions exist, so a change that is neither a deletion nor an update cannot be
         * represented.
         */
        DELETED, UPDATED
    }

    /**
     * @return the action associated with this workspace object change
     */
    Action getAction();
}
