/*
 * Decides whether the selected local objects may go on the user's personal shelf and, when run,
 * hands them to an AddToShelfRunnable. Validation and running pick the array the same way: the
 * ILocalObject adaptations when one exists, otherwise the IWorkspaceObject adaptations cast to
 * ILocalObject[]. Every object must share the shelf's repository. A workspace object must also be
 * a DOC or PCODE object assigned to the active task.
 */
package com.evrono.scm.actions.localobject.shelf;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IShelf;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Adds the selected local objects to the personal shelf.
 */
public class AddToShelfAction extends PluginAction {
    public static final String ID = AddToShelfAction.class.getName();

    public AddToShelfAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        // Any exception raised by these checks, for example from a missing repository, a missing
        // active task or a failed cast, falls into the catch below and makes the selection
        // invalid.
        try {
            IShelf shelf = ((IRepository) getAdaptedObject(IRepository.class)).getPersonalShelf();
            ITask activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
            ILocalObject[] lObjects = getAdaptedObject(ILocalObject.class) != null
                    ? (ILocalObject[]) getAdaptedObjects(ILocalObject.class)
                    : (ILocalObject[]) getAdaptedObjects(IWorkspaceObject.class);
            // An empty array skips the loop and counts as a valid selection.
            for (ILocalObject localObject : lObjects) {
                // Repositories are compared with SCMContextReference.areEqual, not by identity.
                if (!SCMContextReference.areEqual(localObject.getRepository(), shelf.getRepository())) {
                    return false;
                }
                if (localObject instanceof IWorkspaceObject) {
                    IWorkspaceObject workspaceObject = (IWorkspaceObject) localObject;
                    ObjectType objType = workspaceObject.getObjectType();
                    if (!(objType == ObjectType.DOC || objType == ObjectType.PCODE)) {
                        // Can only add doc and pcode objects to shelf
                        return false;
                    }
                    // Compares the active task's task-num property, converted with toInt, against
                    // the object's own task number.
                    if (activeTask.getProperty("task-num").toInt() != workspaceObject.getTaskNumber()) {
                        // Can only add objects to the shelf assigned to the active task
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // don't do anything
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception {
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception {
        try {
            // Chooses the array by the same rule as isValidSelection. The runnable is handed to
            // PluginUtils.asyncExec and not run here, so errors raised while adding items are
            // reported inside the runnable, not by the catch below.
            if (getAdaptedObject(ILocalObject.class) != null) {
                PluginUtils.asyncExec(new AddToShelfRunnable((ILocalObject[]) getAdaptedObjects(ILocalObject.class),
                        progressMonitor));
            } else {
                PluginUtils.asyncExec(new AddToShelfRunnable((ILocalObject[]) getAdaptedObjects(IWorkspaceObject.class),
                        progressMonitor));
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
