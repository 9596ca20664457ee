package com.evrono.scm.eclipse.team.server;

/**
 * The root folder of a repository.
 */
public interface IRTBRootNode extends IRTBFolderNode {
}
