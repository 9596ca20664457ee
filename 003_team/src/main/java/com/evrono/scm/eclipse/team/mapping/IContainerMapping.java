package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;

import org.eclipse.core.resources.IContainer;

/**
 * A workspace container paired with a server folder, and the mappings of their children.
 */
public interface IContainerMapping extends IResourceMapping {

    IContainer getContainer();

    IRTBFolderNode getFolderNode();

    /**
     * @return a mapping for each child node of the folder, each to the resource of the same path
     * @throws Exception if the children cannot be read
     */
    IResourceMapping[] getChildMappings() throws Exception;
}
