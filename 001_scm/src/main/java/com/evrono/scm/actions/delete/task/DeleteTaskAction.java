package com.evrono.scm.actions.delete.task;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.actions.task.setactive.SetActiveTaskOperation;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.views.taskgroups.TaskGroupView;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class defines an action that allows you to delete a task.
 */
public class DeleteTaskAction extends ObjectAction {

    public static final String ID = DeleteTaskAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
     */
    @Override
    public boolean isValidSelection() {
        // Deleting a task is never offered from the task group view.
        if (getWorkbenchPart() instanceof TaskGroupView) return false;
        Object obj = getSelectedObject();
        // The selection must be both a task and a project reference.
        if (obj instanceof ITask && (obj instanceof IProjectReference)) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override
    public void run() {
        try {
            ITask task = (ITask) getSelectedObject();
            // The active state and folders are cleared only when delete did not throw.
            task.delete();
            // Clear the active state of the deleted task
            if (task.isActive()) {
                SetActiveTaskOperation.execute(task, false);
            }
            ResourceManager.deleteFolders(task);
        } catch(Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            UIUtils.display(e);
        }
        // Fired even after a failed or thrown delete, so listeners always refresh.
        RepositoryEventProvider.fireChange(getClass());
    }
}
