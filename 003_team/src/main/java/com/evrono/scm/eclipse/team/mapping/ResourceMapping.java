/*
 * Base pairing of a workspace resource with a server node. The resource is fixed at construction,
 * and the node can be replaced through setNode. The create factory picks the file or container
 * subclass from the resource's type.
 */
package com.evrono.scm.eclipse.team.mapping;

import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public class ResourceMapping implements IResourceMapping {
    private IResource resource;
    private IRTBNode node;

    /**
     * Constructor
     * 
     * @param resource
     * @param node
     */
    ResourceMapping(IResource resource, IRTBNode node) {
        // Checked only when assertions are enabled. The node is not checked, so a null node is
        // accepted.
        assert (resource != null);
        this.resource = resource;
        // Goes through setNode, so the constructor and later updates store the node the same way.
        setNode(node);
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IResourceMapping#getResource()
     */
    public IResource getResource() {
        return resource;
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IResourceMapping#setNode(com.evrono.scm.eclipse.team.server
     * .IRTBNode)
     */
    public void setNode(IRTBNode node) {
        this.node = node;
    }

    /**
     * @see com.evrono.scm.eclipse.team.mapping.IResourceMapping#getNode()
     */
    public IRTBNode getNode() {
        return node;
    }

    /**
     * Creates a new ResourceMapping
     * 
     * @param resource
     * @param node
     * @return ResourceMapping
     */
    public static ResourceMapping create(IResource resource, IRTBNode node) {
        // The node must match the resource kind: a file needs a file node and a container a folder
        // node. Otherwise the cast throws ClassCastException. A null node passes the cast.
        if (resource instanceof IFile) {
            return new FileMapping((IFile)resource, (IRTBFileNode)node);
        }
        if (resource instanceof IContainer) {
            return new ContainerMapping((IContainer)resource, (IRTBFolderNode)node);
        }
        // A resource that is neither a file nor a container gets no mapping, so callers must
        // handle null.
        return null;
    }
}
