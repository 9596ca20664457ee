package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.operation.Commit;
import com.evrono.scm.eclipse.team.synchronize.operation.ISync;
import com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer;

import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Commits the collected outgoing changes to the repository in a single transaction that carries
 * the user's description.
 */
public class CommitOperation extends SyncOperation
{
    private String description;

    /**
     * Constructor
     * 
     * @param part the workbench part
     * @param context the runnable context
     */
    public CommitOperation(IWorkbenchPart part, IRunnableContext context)
    {
        super(part, context);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getJobName()
     */
    @Override
    public String getJobName()
    {
        return "Commiting";
    }

    /**
     * Sets the description of the commit.
     * 
     * @param description the description of the commit.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Gets the description of the commit.
     * 
     * @return the description of the commit.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Gets the filter for the sync infos handled by a commit.
     * 
     * @return the sync info filter.
     */
    public static FastSyncInfoFilter getSyncInfoFilter()
    {
        /*
         * Accept syncInfos which are outgoing and are additions, changes, and deletions
         */
        FastSyncInfoFilter[] filters = new FastSyncInfoFilter[] {
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.ADDITION),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.CHANGE),
                FastSyncInfoFilter.getDirectionAndChangeFilter(SyncInfo.OUTGOING, SyncInfo.DELETION) };
        // An info passes when it matches any of the three filters. Incoming and conflicting
        // changes never pass.
        return new FastSyncInfoFilter.OrSyncInfoFilter(filters);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#createTransaction(com.evrono.scm.eclipse.team.server.IRTBRepository)
     */
    @Override
    protected IRTBTransaction createTransaction(IRTBRepository repository) throws Exception
    {
        // The description is null if setDescription was never called.
        IRTBTransaction transaction = repository.getTransaction();
        transaction.setDescription(description);
        return transaction;
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getSync(com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer,
     *      org.eclipse.team.core.synchronize.SyncInfo,
     *      com.evrono.scm.eclipse.team.server.IRTBTransaction)
     */
    @Override
    protected ISync getSync(Synchronizer synchronizer, SyncInfo syncInfo, IRTBTransaction transaction) throws Exception
    {
        // Every Commit shares the one transaction passed in.
        return new Commit(synchronizer, syncInfo, transaction);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation#getParentSync(com.evrono.scm.eclipse.team.synchronize.operation.Synchronizer,
     *      com.evrono.scm.eclipse.team.synchronize.operation.ISync,
     *      com.evrono.scm.eclipse.team.server.IRTBTransaction)
     */
    @Override
    protected ISync getParentSync(Synchronizer synchronizer, ISync sync, IRTBTransaction transaction)
            throws Exception
    {
        // When the sync has no parent node, a Commit is built for the local parent resource, using
        // the head subscriber's sync info for that parent. When a parent node exists, this returns
        // null.
        return sync.getParentNode() == null ? getSync(
                synchronizer,
                HeadSubscriber.getInstance().getSyncInfo(sync.getResource().getParent()),
                transaction) : null;
    }
}
