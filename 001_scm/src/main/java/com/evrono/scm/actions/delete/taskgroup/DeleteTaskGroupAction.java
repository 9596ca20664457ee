/*
 * Deletes the task group selected in a view. The action is offered only when the selection is both
 * a task group and a project reference. run deletes it, logs and shows any failure, and then fires
 * a repository change event.
 */
package com.evrono.scm.actions.delete.taskgroup;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class defines an action that allows you to delete a taskgroup.
 */
public class DeleteTaskGroupAction extends ObjectAction {

    public static final String ID = DeleteTaskGroupAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
     */
    @Override
    public boolean isValidSelection() {
        // A null or any other selection fails both instanceof tests and yields false.
        Object obj = getSelectedObject();
        if (obj instanceof ITaskGroup && (obj instanceof IProjectReference)) {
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
            ITaskGroup taskGroup = (ITaskGroup) getSelectedObject();
            taskGroup.delete();
        } catch(Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            UIUtils.display(e);
        }
        // The change event fires after both success and failure, so listeners refresh even when
        // the delete threw.
        RepositoryEventProvider.fireChange(getClass());
    }
}
