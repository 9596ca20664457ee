/*
 * Offers a check-in action over a multi-object selection. isValidSelection enables it only when
 * the session has an active task and every selected workspace object passes each check, and run
 * opens a CheckInDialog for that task and the selected objects. The task found during validation
 * is kept in activeTask and reused by run, so run depends on isValidSelection having been called
 * first and having found a task.
 */
package com.evrono.scm.actions.checkin;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.RTBUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckInAction extends ObjectAction {
    
    public static final String ID = CheckInAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CheckInAction.ID);
    private ITask activeTask;

    @Override
    protected boolean isMultiSelect() {
        return true;
    }

    @Override
    public boolean isValidSelection() {
        try {
            // Stored in the field even when the selection later fails a check, so run always sees
            // the task from the latest validation.
            activeTask = getAdaptedObject(IRepository.class).getSession().getActiveTask();
            if (activeTask == null) {
                return false;
            }
            IWorkspace workspace = activeTask.getWorkspace();
            // An empty selection skips the loop and returns true, provided an active task exists.
            for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
                if (workspaceObject.getObjectStatus() == Status.CHECKED_IN) {
                    return false;
                }
                if (workspaceObject.getObjectType().isSchemaType()) {
                    return false;
                }
                if (!ProjectReference.isEqual(workspace.getRepository(), workspaceObject.getRepository())) {
                    return false;
                }
                // The object's own objTask property, not the active task, is what gets checked for
                // being active.
                if (!RTBUtils.isActive(workspaceObject, workspaceObject.getProperty("objTask"))) {
                    return false;
                }
                if (!workspace.getUserPermissions().contains(workspaceObject.getObjectType().getUserPermission())) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return false;
    }

    @Override
    protected void run() {
        CheckInDialog checkInDialog = new CheckInDialog(getShell(), activeTask,
                                                        getAdaptedObjects(IWorkspaceObject.class));
        checkInDialog.open();
    }
}
