/*
 * Describes a deletable deployment site in a workspace; getDeployments returns the deployments
 * made for it.
 */
package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * Interface for a deployment site
 */
public interface IDeploymentSite extends ICachedObject, IWorkspaceReference, Deletable {

    /** Schema */
    String GUID = "site-guid";
    /**
     * COMP_PARAMS is the same "comp-params" key as ICompilable.COMPILE_PARAMETERS.
     */
    String COMP_PARAMS = "comp-params";
    String LICENCE_TYPE = "licence-type";
    String SITE_CODE = "site-code";
    String SITE_STATUS = "site-status";
    String SITE_NOTES = "siteNotes";
    String WORKSPACE_ID = "wspace-id";

    /**
     * @return array of deployments
     */
    IDeployment[] getDeployments() throws Exception;

}
