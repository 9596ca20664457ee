/*
 * Runs one tag change (add, update or delete) against the tag's repository as a team operation.
 * The wizards build it with a tag and a change type, set the reason with setDescription, then
 * start it. run(IProgressMonitor) opens a transaction, applies the change, and then commits or
 * cancels it. Errors are reported rather than thrown, and the tags view is refreshed whether or
 * not the change went through.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.server.IRTBTransaction;
import com.evrono.scm.eclipse.team.server.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.team.ui.views.tags.TagsView;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.team.ui.TeamOperation;
import org.eclipse.ui.IWorkbenchPart;

public class TagOperation extends TeamOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(TagOperation.class);

    /**
     * The tag the change is applied to; its repository also supplies the transaction.
     */
    private IRTBTag tag;
    private IRTBChange.Type type;
    /**
     * Reason text copied onto the transaction; it stays null unless setDescription is called
     * before the operation runs.
     */
    private String description;

    /**
     * Constructor
     * 
     * @param part
     * @param runnableContext
     * @param tag
     * @param type
     */
    public TagOperation(IWorkbenchPart part, IRunnableContext runnableContext, IRTBTag tag, IRTBChange.Type type) {
        super(part, runnableContext);
        this.tag = tag;
        this.type = type;
    }

    /**
     * Sets the description for the transaction
     * 
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @see org.eclipse.team.ui.TeamOperation#canRunAsJob()
     */
    @Override
    public boolean canRunAsJob() {
        return true;
    }

    /**
     * @see org.eclipse.team.ui.TeamOperation#getJobName()
     */
    @Override
    public String getJobName() {
        // Builds the job label from the change type and the tag's workbench label, e.g. Update on
        // a tag labelled rel-1 gives "Updating Tag rel-1".
        StringBuffer sb = new StringBuffer();
        switch (type) {
        case Add:
            sb.append("Creating");
            break;
        case Update:
            sb.append("Updating");
            break;
        case Delete:
            sb.append("Deleting");
            break;
        }
        sb.append(" Tag ");
        sb.append(RTBWorkbenchAdapter.getInstance().getLabel(tag));
        return sb.toString();
    }

    /**
     * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public final void run(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        try {
            IRTBTransaction transaction = tag.getRepository().getTransaction();
            transaction.setDescription(description);
            try {
                switch (type) {
                case Add:
                    transaction.add(tag);
                    break;
                case Update:
                    transaction.update(tag);
                    break;
                case Delete:
                    transaction.delete(tag);
                    break;
                }
                // Cancellation is checked only after the change is queued, so a cancel discards
                // the whole transaction instead of committing it.
                if (progressMonitor.isCanceled()) {
                    transaction.cancel();
                } else {
                    transaction.commit(RepositoryEventProvider.INSTANCE);
                }
            } catch (Exception e) {
                // Cancels the open transaction before rethrowing, so a failed add, update or
                // delete leaves nothing pending; the outer catch then reports the error.
                transaction.cancel();
                throw e;
            }
        } catch (Exception e) {
            // Failures are logged and shown through the shared handler instead of reaching the
            // caller.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            // Runs in finally so the tags view shows the repository state after success,
            // cancellation or failure.
            PluginUtils.refreshActiveView(TagsView.ID);
        }
    }

}
