package com.evrono.scm.actions.create.securitygroup;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.SecurityGroup;

/**
 * This class represents the 'create security group' implementation
 */

public class CreateSecurityGroup extends SecurityGroup {

    /**
     * Constructor
     * 
     * @param workspace the workspace
     * @throws Exception if impacted by a server error
     */
    public CreateSecurityGroup(IWorkspace workspace) throws Exception {
        // The repository is set before createData. The new group then takes the workspace's
        // wspace-id and a reference to the workspace.
        setRepository(workspace.getRepository());
        createData();
        getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        putReference(IWorkspace.class, workspace);
    }

    /*
     * do not update anything for this pseudo cache object
     * @see com.evrono.scm.repository.impl.SecurityGroup#update()
     */
    @Override
    public void update() {
    }
}
