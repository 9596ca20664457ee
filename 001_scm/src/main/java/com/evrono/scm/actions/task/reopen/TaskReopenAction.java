/*
 * Reopens a workspace task through the task proxy once the selection check passes.
 * isValidSelection caches the selected task and its workspace in fields that runAction then reads,
 * so it has to run first. runAction lets a before-hook veto the call and invokes the proxy under a
 * lock on the task's proxies object. It then shows any reported error, fires the after-hook,
 * refreshes the task and clears the workspace in the event provider before announcing a change.
 */
package com.evrono.scm.actions.task.reopen;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;

/**
 * Sets a workspace task to re-open
 * 
 */
public class TaskReopenAction extends PluginAction {

    public static final String ID = TaskReopenAction.class.getName();
    private ITask task;
    private IWorkspace workspace;

    /**
     * Constructor
     */
    public TaskReopenAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        this.task = (ITask) getAdaptedObject(ITask.class);
        if (this.task == null) return false;
        this.workspace = this.task.getWorkspace();
        if (this.workspace == null) return false;
        if (!this.task.getWorkspace().getUserPermissions().contains(UserPermission.TASK_REOPEN)) {
            return false;
        }
        // A task in the WORK_IN_PROGRESS status is not offered for reopening, and every earlier
        // check must also have passed.
        if (this.task.getStatus() == Status.WORK_IN_PROGRESS) return false;
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        rtbTaskProxy proxy = this.task.proxies().createAO_rtbTaskProxy();
        try {
            int taskNumber = this.task.getProperty("task-num").toInt();
            ErrorHolder errorHolder = new ErrorHolder();
            // A true result from the before-hook stops the reopen before the proxy call. The
            // finally block still releases the proxy, but no change event is fired.
            if (Hook.TASK_REOPEN_BEFORE.fire(this.task)) return;
            LOGGER.fine("rtbTaskProxy.rtbReopenTask(" + taskNumber + ")");
            synchronized (this.task.proxies()) {
                proxy.rtbReopenTask(taskNumber, errorHolder);
            }
            if (errorHolder.displayError("Roundtable - Re-open Task")) return;
            Hook.TASK_REOPEN.fire(this.task);

            this.task.refresh();
            RepositoryEventProvider.clear(this.task.getWorkspace());
        } finally {
            proxy._release();
        }
        // Only reached when neither hook nor error handling returned early, because every early
        // return inside the try skips this line.
        RepositoryEventProvider.fireChange(getClass());
    }
}
