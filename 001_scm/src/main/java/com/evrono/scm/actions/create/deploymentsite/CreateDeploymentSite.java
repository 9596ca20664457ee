/*
 * Builds a new deployment site record for a workspace. It binds the record to the workspace's
 * repository, creates its data, copies the workspace's wspace-id property and keeps the workspace
 * as its IWorkspace reference.
 */
package com.evrono.scm.actions.create.deploymentsite;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.DeploymentSite;

/**
 * <p>Title: CreateDeploymentSite</p>
 *
 *
 */
public class CreateDeploymentSite extends DeploymentSite {

    /**
     * Constructor
     * @param workspace IWorkspace
     * @throws Exception
     */
    public CreateDeploymentSite(IWorkspace workspace) throws Exception {
        setRepository(workspace.getRepository());
        createData();
        getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        putReference(IWorkspace.class, workspace);
    }

    /**
     * @see com.evrono.scm.repository.impl.DeploymentSite#update()
     */
    @Override
    public void update() {
    }
}
