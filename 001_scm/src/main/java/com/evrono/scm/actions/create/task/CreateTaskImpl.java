/*
 * Runs task creation as a workspace-modifying operation. A before-create hook is fired first, and
 * a true result ends the run at once. Otherwise the task is added, the create hook fires with the
 * task wrapped in its workspace, and isSuccessful records the outcome for the caller to read
 * afterwards.
 */
package com.evrono.scm.actions.create.task;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Operation that creates a task
 */
class CreateTaskImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateTaskImpl.class);
    private IWorkspace workspace;
    private CreateTask task;
    /**
     * Package-visible so the caller can read it after execute. It turns true only after both the
     * add and the create hook succeed. It stays false on the early hook return or on any
     * exception.
     */
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param workspace the context workspace
     * @param task the task to create
     */
    CreateTaskImpl(IWorkspace workspace, CreateTask task)
    {
        this.workspace = workspace;
        this.task = task;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.
     * IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor)
    {
        if (Hook.TASK_CREATE_BEFORE.fire(workspace))
        {
            return;
        }
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Creating Task " + RepositoryLabelProvider.getObjectText(task));
        try
        {
            task.add();
            // Fire the create hook with the task wrapped in the context of the workspace.
            Hook.TASK_CREATE.fire(SCMContextReference.wrap(ITask.class, task, workspace));
            isSuccessful = true;
        }
        catch (Exception e)
        {
            // Exceptions are reported here rather than thrown, so execute hands none to the
            // operation's runner.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally
        {
            // Runs on success and failure alike, but not after the early hook return above, so no
            // change event fires when the hook stops creation.
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
