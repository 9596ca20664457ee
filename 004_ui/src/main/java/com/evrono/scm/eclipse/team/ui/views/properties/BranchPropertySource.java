package com.evrono.scm.eclipse.team.ui.views.properties;

import com.evrono.scm.eclipse.team.server.IRTBBranch;

/**
 * The BranchPropertySource class represents an IRTBBranch.
 */
class BranchPropertySource extends NodeEntityPropertySource {

    /**
     * Constructs the BranchPropertySource for the given branch.
     * 
     * @param branch The IRTBBranch
     */
    BranchPropertySource(IRTBBranch branch) {
        // The category names the group in the Properties view and is the noun in every
        // description.
        super(branch, "RTB Branch");
    }

    /**
     * @return IRTBBranch
     */
    IRTBBranch getBranch() {
        // This cast always holds because the only constructor takes an IRTBBranch.
        return (IRTBBranch)getEntity();
    }
}
