package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs an Update operation: an incoming change is brought into the local resource
 */
public class Update extends AbstractSync
{
    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The SyncInfo
     * @throws Exception Thrown on error
     */
    public Update(Synchronizer synchronizer, SyncInfo info) throws Exception
    {
        super(synchronizer, info);
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        // The remote variant's node becomes the resource's node; an incoming deletion has none.
        return VariantUtils.getNode(info.getRemote());
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        // An incoming addition or change writes the remote node's data into the local resource, an
        // incoming deletion removes the local resource.
        switch (getType())
        {
            case Add:
            case Update:
                replaceResource(monitor);
                break;
            case Delete:
                deleteResource(monitor);
                break;
            default:
                break;
        }
        // With isInitialize true, base and remote both become the remote node.
        setNode(getNode(), monitor);
    }
}
