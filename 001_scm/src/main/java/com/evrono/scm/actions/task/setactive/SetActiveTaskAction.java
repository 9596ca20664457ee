package com.evrono.scm.actions.task.setactive;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.Status;

/**
 * Toggles between setting a Task as being the active task
 * 
 */
public class SetActiveTaskAction extends PluginAction {

    public static final String ID = SetActiveTaskAction.class.getName();
    private ITask task;

    /**
     * Constructor
     */
    public SetActiveTaskAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        this.task = (ITask) getAdaptedObject(ITask.class);
        // The check mark mirrors whether this task is currently active.
        getAction().setChecked(this.task.isActive());
        // the checked state is set even for checked-in tasks, which are then not selectable
        if (this.task.getStatus() == Status.CHECKED_IN) return false;
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        // The action's checked state is passed as the wanted active state, so the same action both
        // activates and deactivates.
        SetActiveTaskOperation.execute(this.task, getAction().isChecked());
    }
}
