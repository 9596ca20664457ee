/*
 * Defines how conflicts are resolved. A static filter admits only sync infos whose direction is
 * CONFLICTING and whose change is an addition, change or deletion. getSync turns each admitted
 * info into a Resolve bound to the synchronizer. getParentSync adds a Resolve for the resource's
 * parent only when the sync has no parent node yet, taking the parent's sync info from the
 * HeadSubscriber singleton.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Resolve;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

public class ResolveOperation extends SyncOperation
{
    /* constructor */
    public ResolveOperation(IWorkbenchPart part, IRunnableContext context) {
        super(part, context);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getJobName()
     */
    @Override
    public String getJobName() {
        return "Resolving";
    }

    /**
     * @return the FastSyncInfoFilter that can be used to allow resolve
     */
    public static FastSyncInfoFilter getSyncInfoFilter() {
        // Each entry pairs CONFLICTING with one change kind. For example, an info of kind
        // CONFLICTING|CHANGE matches the second entry, while OUTGOING|CHANGE matches none.
        FastSyncInfoFilter[] filters =
            new FastSyncInfoFilter[] {
                /* Conflicting additions, changes and deletions */
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.ADDITION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.CHANGE),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.DELETION)
                };
        // The OR filter accepts an info as soon as any one of the three entries accepts it.
        return new FastSyncInfoFilter.OrSyncInfoFilter(filters);
    }

    @Override
    protected ISync getSync(Synchronizer synchronizer, SyncInfo info, IRTBTransaction tx) throws Exception {
        // The transaction is not used when building a Resolve.
        return new Resolve(synchronizer, info);
    }

    @Override
    protected ISync getParentSync(Synchronizer synchronizer, ISync sync, IRTBTransaction tx) throws Exception {
        // A sync that already has a parent node gets null, so no second parent sync is built.
        // Otherwise the parent resource's info is read from HeadSubscriber and passed through
        // getSync.
        if (sync.getParentNode() == null)
            return getSync(synchronizer, HeadSubscriber.getInstance().getSyncInfo(sync.getResource().getParent()), tx);
        return null;
    }
}
