package com.evrono.scm.eclipse.team.server;

/**
 * A tag of a folder.
 */
public interface IRTBTag extends IRTBNodeEntity {

    /**
     * @return the name of the branch the tag was taken on
     */
    String getBranchName();
}
