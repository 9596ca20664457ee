/*
 * Action that checks a selection of workspace objects and opens the dialog that replaces them with
 * variants in another product module. isValidSelection needs an active task for the selected
 * repository. It accepts the selection only if no object is work in progress and all share the
 * task's repository, the task's workspace and one product module. It stores the task, the
 * workspace and that shared product module property in fields. runAction relies on those fields,
 * so it must follow a successful isValidSelection. It lists the workspace's valid product modules
 * other than the shared one and passes them with the selected objects to CreateVariantDialog.
 */
package com.evrono.scm.actions.create.variant;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;

/**
 * Creates variant workspace objects
 *
 * 
 */
public class CreateVariantAction extends PluginAction {

    public static final String ID = CreateVariantAction.class.getName();
    private ITask activeTask;
    private IWorkspace workspace;
    /**
     * The pmod property of the first selected object; every other object must match it, and
     * runAction leaves it out of the offered modules.
     */
    private IProperty productModuleProperty;

    /**
     * Constructor
     */
    public CreateVariantAction() {
        super(2);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() throws Exception {
        activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (activeTask == null) {
            return false;
        }
        workspace = activeTask.getWorkspace();
        // Reset so the first object of the current selection sets the reference, not a value kept
        // from an earlier check.
        productModuleProperty = null;
        for (IWorkspaceObject workspaceObject : getAdaptedObjects(IWorkspaceObject.class)) {
            if (productModuleProperty == null) {
                // Only the first object sets the reference value; later objects are compared
                // against it below.
                productModuleProperty = workspaceObject.getProperty("pmod");
            }
            if (workspaceObject.getObjectStatus() == Status.WORK_IN_PROGRESS) {
                // none may be work in progress
                return false;
            }
            // Repositories and workspaces are compared through SCMContextReference.areEqual rather
            // than by object identity.
            if (!SCMContextReference.areEqual(workspaceObject.getRepository(), activeTask.getRepository())) {
                // selection between repositories is not supported
                return false;
            }
            if (!SCMContextReference.areEqual(workspaceObject.getWorkspace(), workspace)) {
                // all have the same workspace
                return false;
            }
            // For the first object this compares its own property with itself; the check matters
            // for the second object onward.
            if (!workspaceObject.getProperty("pmod").valueEquals(productModuleProperty)) {
                // all have the same product module
                return false;
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception {
        ArrayList<IWorkspaceProductModule> workspaceProductModules = new ArrayList<IWorkspaceProductModule>();
        // Left at its initial value when the user holds VARIANT_PMODS, so the module query is not
        // narrowed to the selected object's module.
        String workspaceModule = "";
        if (!workspace.getUserPermissions().contains(UserPermission.VARIANT_PMODS)) {
            // Only include product modules associated with the workspace module of the selected object
            IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
            workspaceModule = workspaceObject.getProperty("module").getValue();
        }
        for (IWorkspaceProductModule workspaceProductModule : workspace.getValidWorkspaceProductModules(workspaceModule)) {
            // Don't include the product module of the selected objects
            if (!productModuleProperty.valueEquals(workspaceProductModule.getProperty("pmod"))) {
                workspaceProductModules.add(workspaceProductModule);
            }
        }
        // The filtered list becomes an array for the dialog; the objects themselves are read again
        // from the current selection.
        CreateVariantDialog createVariantDialog = new CreateVariantDialog(getShell(), activeTask,
                workspaceProductModules.toArray(new IWorkspaceProductModule[workspaceProductModules.size()]),
                getAdaptedObjects(IWorkspaceObject.class));
        createVariantDialog.open();
    }
}
