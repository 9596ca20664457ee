/*
 * Sync operation that performs merges. getSync turns each SyncInfo into a Merge step.
 * getParentSync adds a Merge for the resource's parent when the MergeSubscriber reports a change
 * value of 1 for that parent. The participant passed to the package-private constructor supplies
 * the subscriber, so it must be set before the operation runs.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeInfo;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Merge;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

class MergeOperation extends SyncOperation
{
    /**
     * Gives access to the MergeSubscriber for parent lookups; it is assigned once in the
     * constructor.
     */
    private MergeSubscriberParticipant mergeSubscriberParticipant;

    /**
     * @param part
     * @param context
     * @param mergeSubscriberParticipant
     */
    MergeOperation(IWorkbenchPart part,
            IRunnableContext context,
            MergeSubscriberParticipant mergeSubscriberParticipant)
    {
        super(part, context);
        this.mergeSubscriberParticipant = mergeSubscriberParticipant;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getJobName()
     */
    public String getJobName()
    {
        return "Merging";
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getSync(com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer,
     * org.eclipse.team.core.synchronize.SyncInfo, com.evrono.scm.eclipse.team.server.IRTBTransaction)
     */
    @Override
    protected ISync getSync(Synchronizer synchronizer,
            SyncInfo syncInfo,
            IRTBTransaction transaction) throws Exception
    {
        // The double cast compiles whatever the declared types are. The SyncInfo must actually be
        // a MergeInfo at run time, or a ClassCastException is thrown.
        return new Merge(synchronizer, (MergeInfo) (Object) syncInfo);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getParentSync(com.evrono.scm.eclipse.team
     * .synchronize.operation.Synchronizer, com.evrono.scm.eclipse.team.synchronize.operation.ISync,
     * com.evrono.scm.eclipse.team.server.IRTBTransaction)
     */
    @Override
    protected ISync getParentSync(Synchronizer synchronizer,
            ISync sync,
            IRTBTransaction transaction) throws Exception
    {
        MergeSubscriber mergeSubscriber = mergeSubscriberParticipant.getMergeSubscriber();
        // The parent is looked up in the subscriber, so a parent folder can be merged even if only
        // its child was selected.
        MergeInfo parentInfo = mergeSubscriber.getMergeInfo(sync.getResource().getParent());
        // Only a parent change value of 1 yields a parent Merge; every other value returns null
        // and adds no parent step.
        if (MergeInfo.getChange(parentInfo.getKind()) == 1)
        {
            return new Merge(synchronizer, parentInfo);
        }
        return null;
    }
}
