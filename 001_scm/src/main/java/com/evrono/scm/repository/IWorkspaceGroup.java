package com.evrono.scm.repository;

/**
 * The interface to a workspace group object which represents a grouping of workspace objects
 * that belong to the same group.
 */
public interface IWorkspaceGroup extends IRepositoryObject, IWorkspaceActionable, IWorkspaceReference,
        IHistoryReferences {

    // Table field names used in the getField method
    String NAME = "obj-group";
    String WORKSPACE_ID = "wspace-id";
    /**
     * PRODUCT_MODULE_ID holds the "pmod" key, which ITaskNote and IWorkspaceImportStatus declare
     * as PMOD and IWorkspaceProductModule also names PRODUCT_MODULE_ID.
     */
    String PRODUCT_MODULE_ID = "pmod";

    /**
     * @return true if this group is the default group for the product module
     */
    boolean isDefault();

    /**
     * @return the workspace product module associated with this group
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProductModule getWorkspaceProductModule() throws Exception;

    /**
     * @return the workspace module of this group's workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceModule getWorkspaceModule() throws Exception;

    /**
     * @return the array of workspace objects for this group
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceObject[] getWorkspaceObjects() throws Exception;
}
