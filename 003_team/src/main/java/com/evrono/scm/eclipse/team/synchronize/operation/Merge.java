package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeInfo;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs a Merge operation: the change of the merge source is brought into the local resource
 * and the merge is recorded against it, so the next Commit sends both. Unlike Update, the node of
 * the resource is left as it is, so the merged content shows as an outgoing change.
 */
public class Merge extends AbstractSync
{
    private IRTBMerge merge;

    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The MergeInfo
     * @throws Exception Thrown on error
     */
    public Merge(Synchronizer synchronizer, MergeInfo info) throws Exception
    {
        super(synchronizer, info);
        merge = info.getMerge();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        // The remote variant of a merge is the source node.
        return VariantUtils.getNode(info.getRemote());
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getText()
     */
    @Override
    public String getText()
    {
        return "Merging " + getResource().getProjectRelativePath().toString();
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
            case Update:
                replaceResource(monitor);
                break;
            case Delete:
                deleteResource(monitor);
                break;
            default:
                break;
        }
        HeadSubscriber.getInstance().add(getResource(), merge);
    }
}
