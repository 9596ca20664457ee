/*
 * Discards a local change by restoring the base version of a resource. The node is taken from the
 * base variant, and execute deletes a locally added resource, or rewrites a deleted or updated one
 * from the base node's data, then records the base node. It is the only operation here that passes
 * the initialize flag false to the synchronizer's setSyncNode.
 */
package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs a Revert operation
 */
public class Revert extends AbstractSync
{
    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The SyncInfo
     * @throws Exception Thrown on error
     */
    public Revert(Synchronizer synchronizer, SyncInfo info) throws Exception
    {
        super(synchronizer, info);
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        return VariantUtils.getNode(info.getBase());
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getText()
     */
    @Override
    public String getText()
    {
        return "Reverting " + getResource().getProjectRelativePath().toString();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#isInitialize()
     */
    @Override
    public boolean isInitialize()
    {
        // HeadSubscriber.setNode documents this flag as making the base equal the remote.
        return false;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        switch (getType())
        {
            case Add:
                // A local addition has no base content to restore, so the file itself is removed.
                deleteResource(monitor);
                break;
            // A deleted resource is recreated and an updated one overwritten with the node's data
            // through SyncUtils.transferData; a Move matches no case and changes no file.
            case Delete:
            case Update:
                replaceResource(monitor);
                break;
        }
        // Runs for every type, recording the base node taken at construction.
        setNode(getNode(), monitor);
    }
}
