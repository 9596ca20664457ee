/*
 * Runs one add, delete or update of a branch as a repository transaction, with the change type
 * chosen at construction. Callers build the operation, may set a description, then run it. run
 * gets the transaction from the branch's repository, stages the change, and commits it unless the
 * monitor was cancelled. A failure cancels the transaction and is reported through the UI error
 * handler instead of being thrown, and the branches view is refreshed afterwards in every case.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.team.ui.views.branches.BranchesView;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.ui.TeamOperation;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Branch operation for add, update, and delete.
 */
public class BranchOperation extends TeamOperation {
    private static final Logger LOGGER = LoggerUtils.getLogger(BranchOperation.class);
    private IRTBBranch branch;
    private IRTBChange.Type type;
    /**
     * Stays null unless setDescription is called before run, and is passed to the transaction as
     * it is.
     */
    private String description;

    /**
     * Constructor
     * 
     * @param part the current view part
     * @param context the runnable context
     * @param branch the branch
     * @param type to determine which type of branch operation
     */
    public BranchOperation(IWorkbenchPart part, IRunnableContext context, IRTBBranch branch, IRTBChange.Type type) {
        super(part, context);
        this.branch = branch;
        this.type = type;
    }

    /**
     * Set the description
     * 
     * @param description the description to add to the transaction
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
        // For example, type Delete on a branch labelled "dev" gives "Deleting Branch dev"; a type
        // matched by no case leaves the verb out, so the name starts with " Branch ".
        switch (type) {
            case Add:
                sb.append("Creating");
                break;
            case Delete:
                sb.append("Deleting");
                break;
            case Update:
                sb.append("Updating");
                break;
            default:
                break;
        }
        sb.append(" Branch ");
        sb.append(RTBWorkbenchAdapter.getInstance().getLabel(branch));
        return sb.toString();
    }

    @Override
    public final void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        try {
            IRTBTransaction transaction = branch.getRepository().getTransaction();
            transaction.setDescription(description);
            try {
                switch (type) {
                    case Add:
                        transaction.add(branch);
                        break;
                    case Delete:
                        transaction.delete(branch);
                        break;
                    case Update:
                        transaction.update(branch);
                        break;
                    default:
                        break;
                }
                // Cancellation is checked only after the change is staged, so a cancelled run
                // drops the staged change instead of committing it.
                if (progressMonitor.isCanceled()) {
                    transaction.cancel();
                } else {
                    transaction.commit(RepositoryEventProvider.INSTANCE);
                }
            } catch (Exception exception) {
                // Cancelling before rethrowing keeps a failed add, delete or update from staying
                // pending, and the outer handler then reports the error.
                transaction.cancel();
                throw exception;
            }
        } catch (Exception e) {
            // Errors end here and are reported, so run does not throw them to its caller.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Runs on success, failure and cancellation alike, closing the monitor and refreshing
            // the branches view.
            progressMonitor.done();
            PluginUtils.refreshActiveView(BranchesView.ID);
        }
    }
}
