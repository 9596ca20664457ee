package com.evrono.scm.actions.task.changesharestatus;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Applies one share status to a list of tasks, setting each task's share-status property and
 * calling update on it, one progress unit per task. Cancelling stops before the next task, and an
 * exception ends the loop and is reported. Tasks already handled keep the new status.
 */
public class TaskChangeShareStatusImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(TaskChangeShareStatusImpl.class);
    private ShareStatus shareStatus;
    private ITask[] tasks;

    public TaskChangeShareStatusImpl(ShareStatus shareStatus, ITask... tasks)
    {
        this.shareStatus = shareStatus;
        this.tasks = tasks;
    }

    @Override
    public void execute(IProgressMonitor monitor)
    {
        monitor.beginTask("Changing share status", this.tasks.length);
        try
        {
            for (ITask task : this.tasks)
            {
                if (monitor.isCanceled())
                {
                    // Tasks before this point stay changed; the finally block still runs.
                    return;
                }
                monitor.subTask(RepositoryLabelProvider.getObjectText(task));
                // Stores the status's getText value, not the display text shown in the menu.
                task.getProperty("share-status").set(this.shareStatus.getText());
                task.update();
                monitor.worked(1);
            }
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally
        {
            // Runs on cancel, failure and success alike, so progress always ends and a change
            // event is always fired.
            monitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
