package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Revert;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Reverts local changes, including conflicting ones, without a transaction. compareInternal orders
 * deletions by ascending path and all other changes by descending path: deletions give "src"
 * before "src/a.p", and the others give "src/a.p" before "src".
 */
public class RevertOperation extends SyncOperation
{
    /**
     * Constructor
     * 
     * @param part the workbench part
     * @param context the runnable context
     */
    public RevertOperation(IWorkbenchPart part, IRunnableContext context)
    {
        super(part, context);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getJobName()
     */
    @Override
    public String getJobName()
    {
        return "Reverting";
    }

    /**
     * Gets the filter for the sync infos handled by a revert.
     * 
     * @return the sync info filter.
     */
    public static FastSyncInfoFilter getSyncInfoFilter()
    {
        /*
         * Accept syncInfos which are outgoing and are additions, changes, and deletions. Accept syncInfos which are
         * conflicting and are additions, changes, and deletions
         */
        FastSyncInfoFilter[] filters = new FastSyncInfoFilter[] {
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.ADDITION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.CHANGE),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.DELETION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.ADDITION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.CHANGE),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.CONFLICTING, SyncInfo.DELETION) };
        // Conflicting entries pass too, so local edits are discarded even when incoming changes
        // also exist.
        return new FastSyncInfoFilter.OrSyncInfoFilter(filters);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getSync(com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer,
     *      org.eclipse.team.core.synchronize.SyncInfo,
     *      com.evrono.scm.eclipse.team.server.IRTBTransaction)
     */
    @Override
    protected ISync getSync(Synchronizer synchronizer, SyncInfo syncInfo, IRTBTransaction transaction) throws Exception
    {
        // Revert takes no transaction, so the argument is not used.
        return new Revert(synchronizer, syncInfo);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#compareInternal(int, java.lang.String,
     *      java.lang.String)
     */
    @Override
    protected int compareInternal(int change, String pathA, String pathB)
    {
        /*
         * Deletions keep the natural path order, all other changes are sorted in reverse path order.
         */
        return change == SyncInfo.DELETION ? pathA.compareTo(pathB) : pathB
                .compareTo(pathA);
    }
}
