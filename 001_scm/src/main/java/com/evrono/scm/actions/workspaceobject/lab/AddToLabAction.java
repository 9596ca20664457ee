/*
 * Enables adding to the lab only when the repository has an active task that is not central. Every
 * selected object must also be a DOC or PCODE in that task's repository and workspace, and the
 * workspace's user permissions must cover the object's type. isValidSelection caches the active
 * task and its workspace in fields, and runAction hands that cached task and the selection to
 * AddToLabImpl, so runAction relies on a prior check. Failures from the operation are reported
 * through UIUtils at SEVERE level.
 */
package com.evrono.scm.actions.workspaceobject.lab;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;

/**
 * Action to add objects to the lab
 */
public class AddToLabAction extends PluginAction {

    public static final String ID = AddToLabAction.class.getName();

    private IWorkspace workspace;
    /**
     * Set by isValidSelection and read by runAction; stays null until a check finds an active
     * task.
     */
    private ITask activeTask;

    /**
     * Constructor
     */
    public AddToLabAction() {
        super(2);
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        // Resolved again on every check, so a change of active task is picked up; with no active
        // task the action is disabled.
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask != null) {
            if (activeTask.getShareStatus() != ShareStatus.CENTRAL) {
                workspace = activeTask.getWorkspace();
                // An empty selection skips the loop and is accepted, provided the task is not
                // central.
                for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
                    // Must be doc or pcode
                    ObjectType objType = workspaceObject.getObjectType();
                    if ((objType != ObjectType.DOC) && (objType != ObjectType.PCODE)) {
                        return false;
                    }
                    // Must belong to the same repository
                    if (!SCMContextReference.areEqual(workspace.getRepository(), workspaceObject.getRepository())) {
                        return false;
                    }
                    // Must belong to the same workspace
                    if (!workspaceObject.getProperty("wspace-id").valueEquals(workspace
                            .getProperty("wspace-id"))) {
                        return false;
                    }
                    // Must have permission to the object
                    if (!workspace.getUserPermissions().contains(workspaceObject.getObjectType().getUserPermission())) {
                        return false;
                    }
                }
                // Reached only when every selected object passed all four checks.
                return true;
            }
        }
        return false;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        try {
            // Uses the task cached by the latest isValidSelection call, while the selection is
            // adapted again here.
            PluginUtils.run(true, new AddToLabImpl(activeTask, getAdaptedObjects(IWorkspaceObject.class)));
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
