/*
 * Offers activating the task behind a single selected workspace object. isValidSelection stores
 * the object in a field, and runAction later adapts that object to ITask and passes it to
 * SetActiveTaskOperation.execute with true, so runAction depends on a prior successful validation.
 * The object must be work in progress, its objTask number must match a task of its workspace, and
 * that task must not already be the repository's active task.
 */
package com.evrono.scm.actions.workspaceobject.activatetask;

import com.evrono.scm.actions.task.setactive.SetActiveTaskOperation;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.SCMUtils;

/**
 * This class will activate a ITask for a workspace object
 */
public class ActivateTaskAction extends PluginAction
{
    public static final String ID = ActivateTaskAction.class.getName();
    private IWorkspaceObject workspaceObject;

    public ActivateTaskAction()
    {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception
    {
        this.workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        if (this.workspaceObject == null)
        {
            return false;
        }
        if (this.workspaceObject.getObjectStatus() != Status.WORK_IN_PROGRESS)
        {
            return false;
        }
        // For objTask 12 the selection passes only if some workspace task has task-num 12 and the
        // active task's task-num is not 12.
        int taskNumber = this.workspaceObject.getProperty("objTask").toInt();
        if (!isValidTask(this.workspaceObject.getWorkspace(), taskNumber))
        {
            return false;
        }
        // Verify that the underlying ITask is not active
        ITask activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        // With no active task, any owning task may be activated.
        if (activeTask == null)
        {
            return true;
        }
        if (taskNumber == activeTask.getProperty("task-num").toInt())
        {
            return false;
        }
        return true;
    }

    /**
     * Linear scan over the workspace's tasks; an empty list yields false.
     */
    private boolean isValidTask(IWorkspace workspace, int taskNumber) throws Exception
    {
        for (ITask task : workspace.getTasks())
        {
            if (taskNumber == task.getProperty("task-num").toInt())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception
    {
        ITask adaptedTask = (ITask) PluginUtils.adapt(workspaceObject, ITask.class);
        SetActiveTaskOperation.execute(adaptedTask, true);
    }
}
