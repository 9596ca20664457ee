package com.evrono.scm.repository;

/**
 * The interface for a workspace product object which represents a product granularity level between
 * the workspace and its modules.
 */
public interface IWorkspaceProduct extends IRepositoryObject, IWorkspaceActionable, IWorkspaceReference,
        IProductReference, IWorkspaceProductReferences, IHistoryReferences {

    // Table field names used in the getField method
    String PRODUCT_ID = "product-id";
    String WORKSPACE_ID = "wspace-id";
    /**
     * PRODUCT_DIRECTORY uses "srcProductDirectory", unlike the "wspmodDirectory" and
     * "modDirectory" keys that product modules and modules use for their directories.
     */
    String PRODUCT_DIRECTORY = "srcProductDirectory";

    /**
     * @return the workspace product modules associated with this workspace product
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProductModule[] getWorkspaceProductModules() throws Exception;
}
