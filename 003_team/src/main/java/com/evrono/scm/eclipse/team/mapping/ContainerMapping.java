/*
 * Pairs a workspace container with its server folder node and builds the mapping tree below it on
 * demand. getChildMappings turns each child node into a FileMapping or a nested ContainerMapping
 * for the matching workspace resource. It caches the array, so deeper levels are built only when
 * asked for.
 */
package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class ContainerMapping extends ResourceMapping implements IContainerMapping {
    /**
     * Null until the first getChildMappings call. After that it holds the built array, which later
     * calls return.
     */
    private IResourceMapping[] children;

    /**
     * Constructor
     * 
     * @param container
     * @param folderNode
     */
    public ContainerMapping(IContainer container, IRTBFolderNode folderNode) {
        super(container, folderNode);
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IContainerMapping#getContainer()
     */
    public IContainer getContainer() {
        return (IContainer)getResource();
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IContainerMapping#getFolderNode()
     */
    public IRTBFolderNode getFolderNode() {
        return (IRTBFolderNode)getNode();
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IContainerMapping#getChildMappings()
     */
    @Override
    public IResourceMapping[] getChildMappings() throws Exception {
        // Once built, the same array is returned and the folder node is not queried again.
        if (children != null) {
            return children;
        }
        IContainer container = getContainer();
        IRTBNode[] childNodes = getFolderNode().getChildren();
        children = new IResourceMapping[childNodes.length];

        for (int i = 0; i < childNodes.length; i++) {
            IRTBNode childNode = childNodes[i];
            // The node's path string is resolved relative to this container by the getFile or
            // getFolder call below.
            IPath childPath = new Path(childNode.getPath());

            // Any node that is not a file node is treated as a folder; the cast throws
            // ClassCastException if it is neither.
            if (childNode instanceof IRTBFileNode) {
                children[i] = new FileMapping(container.getFile(childPath), (IRTBFileNode)childNode);
            } else {
                children[i] = new ContainerMapping(container.getFolder(childPath), (IRTBFolderNode)childNode);
            }
        }
        return children;
    }
}
