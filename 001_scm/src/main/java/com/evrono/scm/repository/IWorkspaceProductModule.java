package com.evrono.scm.repository;

/**
 * The interface for a workspace product module object which represents the granularity level
 * within a product module that allows partition of objects per workspace query, by allowing a
 * query for all objects with a given product module.
 */
public interface IWorkspaceProductModule extends IRepositoryObject, IWorkspaceActionable, IWorkspaceReference,
        IProductModuleReference, IHistoryReferences {

    // Table field names used in the getField method
    String MODULE_ID = "wspmodModule";
    /**
     * MODULE_ID ("wspmodModule") and MODULE_DIRECTORY ("wspmodDirectory") differ from
     * IWorkspaceModule's "module" and "modDirectory", though MODULE_ID shares its constant name
     * there; qualify it by interface when both are in scope.
     */
    String MODULE_DIRECTORY = "wspmodDirectory";
    String PRODUCT_ID = "product-id";
    String PRODUCT_MODULE_ID = "pmod";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return the product of the workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProduct getWorkspaceProduct() throws Exception;

    /**
     * @return the module of the workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceModule getWorkspaceModule() throws Exception;

    /**
     * @return the default workspace group of the workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceGroup getDefaultWorkspaceGroup() throws Exception;

    /**
     * @return the workspace groups of the workspace product module
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceGroup[] getWorkspaceGroups() throws Exception;
}
