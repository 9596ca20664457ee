package com.evrono.scm.eclipse.team.ui.actions.move;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBCancelable;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBMerge;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.branches.BranchesView;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.ui.TeamOperation;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Implements the operation of moving a selected nodes.
 */
public class MoveOperation extends TeamOperation {
    private static final Logger LOGGER = LoggerUtils.getLogger(MoveOperation.class);
    private IRTBFolderNode parentNode;
    private IRTBNode[] nodes;
    private String description;

    /**
     * Constructor for MoveOperation.
     *
     * @param part The part that initiated the move.
     * @param context runnable context
     * @param parentNode The parent node
     * @param nodes The selected nodes to move.
     */
    public MoveOperation(IWorkbenchPart part, IRunnableContext context, IRTBFolderNode parentNode, IRTBNode... nodes) {
        super(part, context);
        this.parentNode = parentNode;
        this.nodes = nodes;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean canRunAsJob() {
        return true;
    }

    @Override
    public String getJobName() {
        StringBuffer sb = new StringBuffer();
        sb.append("Moving");
        return sb.toString();
    }

    @Override
    public final void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        try {
            RTBCancelable rtbCancelable = new RTBCancelable(progressMonitor);
            // Every node is moved inside this one transaction, which is committed once after all
            // moves or cancelled on cancellation or failure.
            IRTBTransaction transaction = parentNode.getRepository().getTransaction();
            /* Set the transaction description */
            transaction.setDescription(description);
            /* Cancel the transaction if we don't successfully commit */
            try {
                // The field is replaced by its unglobbed form, so a second run of this operation
                // starts from the unglobbed parent.
                parentNode = Globber.unGlob(IRTBFolderNode.class, parentNode);
                for (IRTBNode node : nodes) {
                    // Reassigning the loop variable affects only this iteration; the nodes array
                    // keeps the values it was given.
                    node = Globber.unGlob(IRTBNode.class, node);
                    /* Perform the move operation */
                    transaction.move(parentNode, node, rtbCancelable, new IRTBMerge[0]);
                }
                /* If the progress monitor was canceled, then cancel the transaction */
                if (progressMonitor.isCanceled()) {
                    // Cancellation is checked only after every move has been issued; a cancelled
                    // run commits nothing.
                    transaction.cancel();
                    return;
                }
                /* Commit the transaction */
                transaction.commit(RepositoryEventProvider.INSTANCE);
            } catch (Exception e) {
                transaction.cancel();
                // Rethrown after cancelling so the outer catch reports it.
                throw e;
            }
        } catch (Exception e) {
            // Every failure, including the one rethrown above, is reported here instead of being
            // passed to the caller.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Runs on success, cancellation and failure alike, so the branches view is refreshed
            // even when nothing moved.
            progressMonitor.done();
            PluginUtils.refreshActiveView(BranchesView.ID);
        }
    }
}
