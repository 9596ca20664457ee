package com.evrono.scm.repository;

/**
 * Used by any database objects that pointer to workspace products
 */
public interface IWorkspaceProductReferences {

    /**
     * @return the workspace products
     * @throws Exception if any SCM errors occur
     */
    IWorkspaceProduct[] getWorkspaceProducts() throws Exception;
}
