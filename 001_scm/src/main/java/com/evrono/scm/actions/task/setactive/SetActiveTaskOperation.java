package com.evrono.scm.actions.task.setactive;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ISession;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Sets a Task as being the active task
 * 
 */
public class SetActiveTaskOperation extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(SetActiveTaskOperation.class);
    private ITask task;
    private boolean isActive;

    /**
     * Constructor
     * 
     * @param task the task to set
     * @param isActive true if the task should be active or false if the task should not be active
     */
    private SetActiveTaskOperation(ITask task, boolean isActive) {
        this.task = task;
        this.isActive = isActive;
    }

    /**
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#getRule()
     */
    @Override
    public ISchedulingRule getRule() {
        // The scheduling rule is the task's project, so only that project is locked while this
        // runs.
        return SCMContextReference.getProject(this.task);
    }

    /**
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected void execute(IProgressMonitor progressMonitor) {
        try {
            ISession session = this.task.getRepository().getSession();
            // Passing null clears the active task when deactivating.
            session.setActiveTask(this.isActive ? this.task : null);
            boolean projectTaskRoot = SCMPreference.PROJECT_TASKS_ROOT_FOLDER.getValue().toBoolean();
            // Tooling is enabled only when activating with the project-tasks-root preference off,
            // for example isActive true and projectTaskRoot false gives false; every other
            // combination disables it.
            boolean disableTooling = !this.isActive || projectTaskRoot;
            OEUtils.updatePropaths(this.task.getWorkspace(), this.isActive ? this.task : null, disableTooling);
        } catch (Exception e) {
            // Failures are reported to the user here rather than thrown to the caller.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // Fired even after a failure, so listeners resync with whatever state the session
            // reached.
            RepositoryEventProvider.fireChange(SetActiveTaskAction.class);
        }
    }

    /**
     * Executes the operation
     * 
     * @param task the task to set
     * @param isActive true if the task should be active or false if the task should not be active
     */
    public static void execute(ITask task, boolean isActive) {
        try {
            // Runs on the calling thread with no progress reporting; exceptions from run are only
            // logged.
            new SetActiveTaskOperation(task, isActive).run(new NullProgressMonitor());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
