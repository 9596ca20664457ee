/*
 * Sync operation that records merge marks. For each SyncInfo the base SyncOperation hands it,
 * getSync wraps the info in a MergeMark, and getParentSync may add a MergeMark for the resource's
 * parent. The parent lookup goes through the MergeSubscriber of the participant given at
 * construction, so that participant must be non-null when the operation runs. Both the Mark as
 * Merged and the Resolve as Merged actions use this operation.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeInfo;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.MergeMark;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

class MergeMarkOperation extends SyncOperation
{
    /**
     * Source of the MergeSubscriber used for parent lookups; it is set once in the constructor.
     */
    private MergeSubscriberParticipant mergeSubscriberParticipant;

    /**
     * @param part
     * @param context
     * @param mergeSubscriberParticipant
     */
    public MergeMarkOperation(IWorkbenchPart part,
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
        return "Marking";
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
        // Casting through Object lets this compile whatever the static relation between the two
        // types is. At run time the info must really be a MergeInfo, or a ClassCastException is
        // thrown.
        return new MergeMark(synchronizer, (MergeInfo) (Object) syncInfo);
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
        // The parent's merge info comes from the subscriber rather than from the selection, so a
        // parent can get a mark even when it was not selected itself.
        MergeInfo parentInfo = mergeSubscriber.getMergeInfo(sync.getResource().getParent());
        // A parent gets its own MergeMark only when the change value derived from its kind equals
        // 1. Any other value returns null, and no parent step is added.
        if (MergeInfo.getChange(parentInfo.getKind()) == 1)
        {
            return new MergeMark(synchronizer, parentInfo);
        }
        return null;
    }
}
