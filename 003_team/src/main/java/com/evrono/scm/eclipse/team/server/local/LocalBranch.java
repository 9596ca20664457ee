package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;

/**
 * This class provides an adaption of IRTBBranch for the local file system
 */
public class LocalBranch extends LocalNodeEntity implements IRTBBranch {

    private String branchName;

    /**
     * This constructor instantiates a new instance using the specified folder node
     * 
     * @param folderNode The folder to adapt to become a branch entity
     */
    public LocalBranch(IRTBFolderNode folderNode) {
        // A branch built from a folder keeps a null branch name.
        super(folderNode);
    }

    /**
     * This constructor instantiates a new remote branch
     * 
     * @param branch The remote branch to adapt locally
     */
    public LocalBranch(IRTBBranch branch) {
        super(branch);
        // Only this constructor sets the branch name. The other two leave it null.
        this.branchName = branch.getBranchName();
    }

    /**
     * This constructor instantiates a new instance
     */
    public LocalBranch() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBranchName() {
        return branchName;
    }

}
