/*
 * Sends one resource's local change to the server through a caller-supplied transaction, then
 * records the node the server returns as the resource's sync node. A Commit is built either from a
 * SyncInfo, where the node is made from the local resource and tagged with ids read from the base
 * sync bytes, or from a resource mapping with an explicit change type. execute reads the pending
 * merge commits from HeadSubscriber, picks the transaction call by change type, and passes the
 * result to the inherited setNode with the initialize flag true.
 */
package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.local.LocalResourceNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Performs a Commit operation
 */
public class Commit extends AbstractSync
{
    /**
     * Supplied by the caller; this class only calls add, delete, update or move on it.
     */
    private IRTBTransaction transaction;

    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param info The SyncInfo
     * @param transaction The RTB transaction
     * @throws Exception Thrown on error
     */
    public Commit(Synchronizer synchronizer, SyncInfo info, IRTBTransaction transaction) throws Exception
    {
        super(synchronizer, info);
        this.transaction = transaction;
    }

    /**
     * Constructor
     * 
     * @param synchronizer The synchronizer
     * @param type The Commit type
     * @param resourceMapping The resource mapping
     * @param transaction The RTB transaction
     * @throws Exception Thrown on error
     */
    public Commit(Synchronizer synchronizer, IRTBChange.Type type, IResourceMapping resourceMapping,
            IRTBTransaction transaction) throws Exception
    {
        super(synchronizer, type, resourceMapping);
        this.transaction = transaction;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.AbstractSync#getNode(org.eclipse.team.core.synchronize.SyncInfo)
     */
    @Override
    IRTBNode getNode(SyncInfo info) throws Exception
    {
        // The node starts from the local resource alone; a resource with no base variant keeps
        // only what create gives it.
        LocalResourceNode node = LocalResourceNode.create(info.getLocal());
        if (info.getBase() != null)
        {
            // With a base, its sync bytes carry the node id and change id that tie this local node
            // to the server node it changes.
            byte[] syncBytes = info.getBase().asBytes();
            node.setId(SyncUtils.getNodeId(syncBytes));
            node.setChangeId(SyncUtils.getChangeId(syncBytes));
        }
        return node;
    }

    /**
     * @see com.evrono.scm.eclipse.team.synchronize.operation.ISync#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) throws Exception
    {
        RTBCancelable cancelable = new RTBCancelable(monitor);
        IRTBNode node = getNode();
        // Read before the switch so every server call carries the resource's pending merge
        // commits.
        IRTBMerge[] merges = HeadSubscriber.getInstance().getMerges(getResource());
        switch (getType())
        {
            case Add:
                // getParentNode returns a parent set beforehand, as CompositeSync does, or else
                // looks up the sync node of the resource's parent.
                node = transaction.add(getParentNode(), node, 0, cancelable, merges);
                break;
            case Delete:
                transaction.delete(node, cancelable, merges);
                // Cleared so setNode records no sync node for the deleted resource.
                node = null;
                break;
            case Update:
                node = transaction.update(node, cancelable, merges);
                break;
            case Move:
                node = transaction.move(getParentNode(), node, cancelable, merges);
                break;
        }
        // The returned node replaces the one built at construction; the switch has no default, so
        // an unhandled type records the old node.
        setNode(node, monitor);
    }
}
