package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Base for single-resource sync operations. The node is set at construction, and the parent node
 * is resolved lazily.
 */
public abstract class AbstractSync implements ISync
{
    private Synchronizer synchronizer;
    private IRTBChange.Type type;
    private IResource resource;
    private IRTBNode node;
    private IRTBNode parentNode;

    /**
     * getNode(info) is called from this constructor, before subclass fields are assigned. An
     * override may use only the info it is given.
     */
    AbstractSync(Synchronizer synchronizer, SyncInfo info) throws Exception
    {
        this.synchronizer = synchronizer;
        // A SyncInfo only yields Add, Delete or Update. Move comes only through the mapping
        // constructor.
        this.type = getType(info);
        this.resource = info.getLocal();
        this.node = getNode(info);
    }

    AbstractSync(Synchronizer synchronizer, IRTBChange.Type type, IResourceMapping mapping)
    {
        this.synchronizer = synchronizer;
        this.type = type;
        this.resource = mapping.getResource();
        this.node = mapping.getNode();
    }

    /**
     * Get the resource's node
     * 
     * @param info The SyncInfo
     * @return The node
     * @throws Exception Thrown on error
     */
    abstract IRTBNode getNode(SyncInfo info) throws Exception;

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getText()
     */
    public String getText()
    {
        // Yields, for example, "Adding P/src/a.p" for src/a.p in project P.
        String text = resource.getProject().getName() + "/" + resource.getProjectRelativePath().toString();
        switch (type)
        {
            case Add:
                text = "Adding " + text;
                break;
            case Delete:
                text = "Deleting " + text;
                break;
            case Update:
                text = "Updating " + text;
                break;
            case Move:
                text = "Moving " + text;
                break;
        }
        return text;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getType()
     */
    public IRTBChange.Type getType()
    {
        return type;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#getResource()
     */
    public IResource getResource()
    {
        return resource;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#isInitialize()
     */
    public boolean isInitialize()
    {
        // By default, base and remote are both set to the new node.
        return true;
    }

    /**
     * Indicate whether setting the node only touches the resource
     * 
     * @return true if touching
     */
    public boolean isTouch()
    {
        return false;
    }

    /**
     * Set the node
     * 
     * @param node The node
     * @param monitor The progress monitor
     * @throws Exception Thrown on error
     */
    void setNode(IRTBNode node, IProgressMonitor monitor) throws Exception
    {
        this.node = node;
        // DEPTH_ZERO limits the update to this resource and does not touch its children.
        synchronizer.setSyncNode(resource, node, isInitialize(), isTouch(), IResource.DEPTH_ZERO, monitor);
    }

    /**
     * Get the node
     * 
     * @return The node
     */
    public IRTBNode getNode()
    {
        return node;
    }

    /**
     * Set the parent node
     * 
     * @param parentNode The parent node (can be null)
     */
    public void setParentNode(IRTBNode parentNode)
    {
        this.parentNode = parentNode;
    }

    /**
     * Get the parent node
     * 
     * @return The parent node (can be null)
     * @throws Exception Thrown on error
     */
    public IRTBNode getParentNode() throws Exception
    {
        // Looked up on first use unless already set. A null result is looked up again on the next
        // call.
        if (parentNode == null)
        {
            parentNode = synchronizer.getSyncNode(resource.getParent());
        }
        return parentNode;
    }

    /**
     * Replace the resource with the node's data
     * 
     * @param monitor The progress monitor
     * @throws Exception Thrown on error
     */
    void replaceResource(IProgressMonitor monitor) throws Exception
    {
        SyncUtils.transferData(node, resource, monitor);
    }

    /**
     * Delete the resource
     * 
     * @param monitor The progress monitor
     * @throws Exception Thrown on error
     */
    void deleteResource(IProgressMonitor monitor) throws Exception
    {
        resource.delete(true, monitor);
    }

    /**
     * Get the sync type
     * 
     * @param info The SyncInfo
     * @return The sync type
     */
    private static IRTBChange.Type getType(SyncInfo info)
    {
        // Any change other than ADDITION or DELETION, including CHANGE, maps to Update.
        switch (SyncInfo.getChange(info.getKind()))
        {
            case SyncInfo.ADDITION:
                return IRTBChange.Type.Add;
            case SyncInfo.DELETION:
                return IRTBChange.Type.Delete;
            default:
                return IRTBChange.Type.Update;
        }
    }
}
