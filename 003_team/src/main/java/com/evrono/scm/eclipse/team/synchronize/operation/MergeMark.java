/*
 * Records a merge against a resource as a pending commit without contacting the server. The node
 * comes from the MergeInfo's remote variant, and execute only adds the merge to HeadSubscriber,
 * which updates its merge cache and signals a sync state change. A later Commit then passes the
 * merge through getMerges, and RTBSyncInfo reports the resource as an outgoing change because
 * hasCommit is true.
 */
package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeInfo;
import com.evrono.scm.eclipse.team.synchronize.variant.VariantUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs a MergeMark operation
 */
public class MergeMark extends AbstractSync
{
    private IRTBMerge merge;

    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The MergeInfo
     * @throws Exception Thrown on error
     */
    public MergeMark(Synchronizer synchronizer, MergeInfo info) throws Exception
    {
        super(synchronizer, info);
        // Read after super, which has already taken the type, resource and node from the same
        // info.
        merge = info.getMerge();
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        return VariantUtils.getNode(info.getRemote());
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        // setNode is not called, so the resource's sync bytes stay unchanged; only the merge cache
        // changes.
        HeadSubscriber.getInstance().add(getResource(), merge);
    }
}
