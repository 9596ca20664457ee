/*
 * Represents a deletable deployment for a workspace: getDeploymentSite gives its site,
 * makeDeployment carries it out, and getStatus reports one of two states.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a deployment
 */
public interface IDeployment extends ICachedObject, IWorkspaceReference, Deletable {

    /** Deployment status */
    public enum Status {
        /**
         * Complete and WIP are the only values getStatus can return.
         */
        Complete, WIP
    }

    /** Schema */
    String GUID = "deploy-guid";
    String DEPLOY_SEQUENCE = "deploy-sequence";
    String DEPLOY_STATUS = "deploy-status";
    String DEP_ROOT_DIR = "depRootDir";
    String DEP_SCHEMA_DIR = "depSchemaDir";
    String DIRECTORY = "directory";
    String FULL_COMPILE = "full-compile";
    String RELEASE_NUM = "release-num";
    /**
     * SITE_CODE shares its "site-code" key with IDeploymentSite.SITE_CODE.
     */
    String SITE_CODE = "site-code";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return the status
     */
    Status getStatus();

    /**
     * @return the deployment site
     */
    IDeploymentSite getDeploymentSite() throws Exception;

    /**
     * Make the deployment
     */
    void makeDeployment() throws Exception;

}
