/*
 * Applies incoming changes to the workspace as the update flavour of SyncOperation. Each SyncInfo
 * becomes an Update. An added resource whose parent has no node is wrapped, level by level, with
 * Updates for its parents. The transaction argument is never used, so the base run commits only
 * the Synchronizer, with a null change id.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.synchronize.operation.Update;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

/**
 * The update operation that works in the background
 */
@SuppressWarnings("restriction")
public class UpdateOperation extends SyncOperation {

    public UpdateOperation(IWorkbenchPart part, IRunnableContext context) {
        super(part, context);
    }

    @Override
    public String getJobName() {
        return "Updating";
    }

    public static FastSyncInfoFilter getSyncInfoFilter() {
        // The three filters are combined with OR, so outgoing and conflicting SyncInfos never pass
        // the filter.
        FastSyncInfoFilter[] filters = { 
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.INCOMING, SyncInfo.ADDITION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.INCOMING, SyncInfo.CHANGE),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.INCOMING, SyncInfo.DELETION), };
        return new FastSyncInfoFilter.OrSyncInfoFilter(filters);
    }

    @Override
    protected ISync getSync(Synchronizer synchronizer, SyncInfo syncInfo, IRTBTransaction transaction)
            throws Exception {
        // The transaction is ignored; with the base createTransaction it is always null here.
        return new Update(synchronizer, syncInfo);
    }

    @Override
    protected ISync getParentSync(Synchronizer synchronizer, ISync sync, IRTBTransaction transaction)
            throws Exception {
        // If the parent node doesn't exist, the parent needs to be updated too.
        // Otherwise, not.
        return sync.getParentNode() == null ? this.getSync(synchronizer, HeadSubscriber.getInstance().getSyncInfo(
                sync.getResource().getParent()), transaction) : null;
    }
}
