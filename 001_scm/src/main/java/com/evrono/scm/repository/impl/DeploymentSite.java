/*
 * Represents a deployment site of a workspace and lists its deployments. The list is fetched once
 * from the deployment proxy by workspace and site code and then cached as a reference. Each
 * returned deployment gets this site as its own reference, so it need not look the site up again.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbDeploymentProxy;
import com.evrono.scm.repository.IDeployment;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IWorkspace;

import java.util.logging.Logger;

/**
 * Provides an implementation of IDeploymentSite
 */
public class DeploymentSite extends CachedObject implements IDeploymentSite {

    private static final Logger LOGGER = LoggerUtils.getLogger(DeploymentSite.class);

    public DeploymentSite() {
        super(RTB.rtbSite);
    }

    @Override
    public IWorkspace getWorkspace() throws Exception {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.repository.IDeploymentSite#getDeployments()
     */
    @Override
    public IDeployment[] getDeployments() throws Exception {

        // After the first successful call the cached array is returned as-is and no further proxy
        // request is made.
        IDeployment[] deployments = (IDeployment[]) getReference(IDeployment[].class);
        if (deployments != null) {
            return deployments;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String siteCode = getProperty("site-code").toString();
        ResultSetHolder dataHolder = new ResultSetHolder();
        rtbDeploymentProxy proxy = proxies().createAO_rtbDeploymentProxy();
        try {
            LOGGER.fine("rtbDeploymentProxy.rtbGetDeployments(" + workspaceID + "," + siteCode + ")");
            synchronized (proxies()) {
                // A fresh StringHolder and 0 are passed with workspace and site code; the rows
                // arrive in dataHolder and become deployment objects inside the same lock.
                proxy.rtbGetDeployments(new StringHolder(), 0, workspaceID, siteCode, dataHolder);
                deployments = (IDeployment[])getRepository().getArray(RTB.rtbDeployment.getOType(), dataHolder);
            }
        } finally {
            proxy._release();
        }
        // Caching before setting the back-references means each deployment's getDeploymentSite
        // returns this very object.
        putReference(IDeployment[].class, deployments);
        for (IDeployment deployment : deployments) {
            deployment.putReference(IDeploymentSite.class, this);
        }
        return deployments;
    }
}
