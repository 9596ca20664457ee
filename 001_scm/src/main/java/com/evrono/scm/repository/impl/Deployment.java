/*
 * Represents one deployment of a workspace to a site, identified by workspace, site code and
 * sequence number. Its site is cached as a reference after the first lookup. makeDeployment asks
 * the deployment proxy to carry out the deployment and then raises any error the call reported.
 * Proxy work holds the lock on the shared proxies object, and each proxy is released in a finally
 * block.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbDeploymentProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IWorkspace;

import java.util.logging.Logger;

/**
 * Provides an implementation of IDeployment
 */
public class Deployment extends CachedObject implements IDeployment {

    private static final Logger LOGGER = LoggerUtils.getLogger(Deployment.class);

    public Deployment() {
        super(RTB.rtbDeployment);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDeployment#getStatus()
     */
    @Override
    public Status getStatus() {
        // The stored status text must match a Status constant name exactly, or Enum.valueOf throws
        // IllegalArgumentException.
        return Status.valueOf(getProperty("deploy-status").toString());
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDeployment#getWorkspace()
     */
    @Override
    public IWorkspace getWorkspace() throws Exception {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDeployment#getDeploymentSite()
     */
    @Override
    public IDeploymentSite getDeploymentSite() throws Exception {

        // A site already attached as a reference, for instance by DeploymentSite.getDeployments,
        // is returned at once.
        IDeploymentSite deploymentSite = (IDeploymentSite) getReference(IDeploymentSite.class);
        if (deploymentSite != null) {
            return deploymentSite;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String siteCode = getProperty("site-code").toString();
        ResultSetHolder dataHolder = new ResultSetHolder();
        rtbDeploymentProxy proxy = proxies().createAO_rtbDeploymentProxy();
        try {
            LOGGER.fine("rtbDeploymentProxy.rtbGetDeploymentSite(" + workspaceID + "," + siteCode + ")");
            // Repository access runs under the same shared proxies lock as the other proxy calls.
            synchronized (proxies()) {
                deploymentSite = (IDeploymentSite) getRepository()
                        .get(RTB.rtbSite.getOType(), dataHolder);
            }
        } finally {
            // The proxy is released even when the lookup throws.
            proxy._release();
        }
        // Caches the result so later calls return the same site object.
        putReference(IDeploymentSite.class, deploymentSite);
        return deploymentSite;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDeployment#makeDeployment()
     */
    @Override
    public void makeDeployment() throws Exception {

        String workspaceID = getProperty("wspace-id").toString();
        String siteCode = getProperty("site-code").toString();
        // The sequence, read as an integer, joins workspace and site code to pick the deployment.
        int sequence = getProperty("deploy-sequence").toInt();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbDeploymentProxy proxy = proxies().createAO_rtbDeploymentProxy();
        try {
            LOGGER.fine("rtbDeploymentProxy.rtbMakeDeployment(" + workspaceID + "," + siteCode + "," + sequence + ")");
            synchronized (proxies()) {
                proxy.rtbMakeDeployment(workspaceID, siteCode, sequence, errorHolder);
            }
        } finally {
            proxy._release();
        }
        // The error check runs only after the proxy is released, so a reported error never skips
        // the release.
        errorHolder.doErrorCheck();
    }
}
