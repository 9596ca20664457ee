/*
 * Declares what a folder node offers from the server: whether it has children, and its child
 * nodes, branches and tags.
 */
package com.evrono.scm.eclipse.team.server;

/**
 * A folder of the repository.
 */
public interface IRTBFolderNode extends IRTBNode {

    boolean hasChildren() throws Exception;

    IRTBNode[] getChildren() throws Exception;

    IRTBBranch[] getBranches() throws Exception;

    IRTBTag[] getTags() throws Exception;
}
