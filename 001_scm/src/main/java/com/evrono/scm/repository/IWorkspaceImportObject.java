package com.evrono.scm.repository;

/**
 * The interface to an import control object which represents the objects
 * that match the selected filters of the import control object.
 */
public interface IWorkspaceImportObject extends ICachedObject, IWorkspaceImportStatus, IWorkspaceReference,
        IVersionActionable {

    /**
     * The actions associated with an import control object.
     */
    enum Action {
        /**
         * Constants are mixed case, so Action.valueOf("ASSIGN") throws IllegalArgumentException;
         * this enum is separate from IWorkspaceObjectChange.Action, whose constants DELETED and
         * UPDATED are upper case.
         */
        Assign, Delete
    }

    /**
     * @return the action associated with this import object
     */
    Action getAction();

    /**
     * @return the object type
     */
    ObjectType getObjectType();

    /**
     * @return the import control group associated with this import object
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportGroup getWorkspaceImportGroup() throws Exception;

    /**
     * @return the import source associated with this import object
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportSource getWorkspaceImportSource() throws Exception;

    /**
     * @return the import target associated with this import object
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceImportTarget getWorkspaceImportTarget() throws Exception;
}
