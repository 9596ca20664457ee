package com.evrono.scm.eclipse.team.server;

/**
 * A branch of a folder.
 */
public interface IRTBBranch extends IRTBNodeEntity {

    String getBranchName();
}
