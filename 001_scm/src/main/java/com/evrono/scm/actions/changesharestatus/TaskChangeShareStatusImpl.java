/*
 * Writes one share status into the share-status property of each given task and calls update on
 * it, task by task in order, reporting progress through the monitor.
 */
package com.evrono.scm.actions.changesharestatus;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class provides the implementation of changing share status on tasks.
 */
public class TaskChangeShareStatusImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = Logger.getLogger(TaskChangeShareStatusImpl.class.getName());
    private ShareStatus shareStatus;
    private ITask[] tasks;

    public TaskChangeShareStatusImpl(ShareStatus shareStatus, ITask... tasks)
    {
        this.shareStatus = shareStatus;
        this.tasks = tasks;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor)
    {
        // Total work equals the task count and each finished task adds one unit, so two tasks give
        // two units.
        progressMonitor.beginTask("Changing share status", this.tasks.length);
        try
        {
            for (ITask task : this.tasks)
            {
                // Cancelling stops before the next task; tasks already updated keep the new
                // status.
                if (progressMonitor.isCanceled())
                {
                    return;
                }
                progressMonitor.subTask(RepositoryLabelProvider.getObjectText(task));
                task.getProperty("share-status").set(this.shareStatus.getText());
                task.update();
                progressMonitor.worked(1);
            }
        }
        catch (Exception ex)
        {
            // A failure on any task ends the loop; it is logged and shown rather than rethrown, so
            // earlier tasks stay changed.
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
            UIUtils.display(ex);
        }
        finally
        {
            // Runs on every exit, including the early return on cancel.
            progressMonitor.done();
        }
    }
}
