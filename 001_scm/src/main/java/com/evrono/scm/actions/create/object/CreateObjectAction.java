/*
 * Action that starts creating a repository object under the active task. isValidSelection enables
 * it only when the adapted selection is an IContextReference with an active task, and it caches
 * that task; runAction relies on the cached value. runAction collects product module, module,
 * group, object type and subtype names from adapters of the selection, using an empty string
 * wherever an adapter is missing, and passes them with the task to the OBJECT_ADD_UI hook. If the
 * hook returns true the wizard is skipped; otherwise a WizardDialog with a CreateObjectWizard is
 * opened.
 */
package com.evrono.scm.actions.create.object;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.util.SCMUtils;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * The action to create a repository object
 */
public class CreateObjectAction extends PluginAction {

    public static final String ID = CreateObjectAction.class.getName();
    /**
     * Cached by isValidSelection and handed to both the hook and the wizard in runAction.
     */
    private ITask activeTask;

    /**
     * Constructor
     */
    public CreateObjectAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        IRepositoryObject repositoryObject = (IRepositoryObject)getAdaptedObject(IRepositoryObject.class);
        if (repositoryObject != null && (repositoryObject instanceof IContextReference)) {
            this.activeTask = SCMUtils.getActiveTask(repositoryObject);
            // A context reference with no active task still disables the action, because creating
            // needs a task.
            if (this.activeTask == null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        //
        // Collect the selection parameters
        //
        IRepositoryObject repositoryObject = (IRepositoryObject)getAdaptedObject(IRepositoryObject.class);
        // Each adapter can return null; the names below then fall back to "" rather than being
        // read from the selection.
        IWorkspaceProductModule workspaceProductModule = (IWorkspaceProductModule)PluginUtils.adapt(repositoryObject,
                IWorkspaceProductModule.class);
        String workspaceProductModuleName = workspaceProductModule == null ? "" : workspaceProductModule
                .getProperty("pmod").toString();
        String workspaceModuleName = workspaceProductModule == null ? "" : workspaceProductModule
                .getProperty("wspmodModule").toString();
        IWorkspaceGroup workspaceGroup = (IWorkspaceGroup)PluginUtils.adapt(repositoryObject, IWorkspaceGroup.class);
        String workspaceGroupName = workspaceGroup == null ? "" : workspaceGroup.getProperty("obj-group").toString();
        IWorkspaceObject workspaceObject = (IWorkspaceObject)PluginUtils.adapt(repositoryObject,
                IWorkspaceObject.class);
        String workspaceObjectType = workspaceObject == null ? "" : workspaceObject.getProperty("obj-type").toString();
        String workspaceObjectSubType = workspaceObject == null ? "" : workspaceObject.getProperty("objSubtype")
                .toString();

        //
        // Check for a hook provider
        //
        if (Hook.OBJECT_ADD_UI.fire(this.activeTask, workspaceModuleName, workspaceGroupName,
                workspaceProductModuleName, workspaceObjectType, workspaceObjectSubType)) {
            // A true result from the hook means it handled the request, so the built-in wizard is
            // not shown.
            return;
        }

        //
        // Proceed with the create object wizard
        //
        WizardDialog wizardDialog = new WizardDialog(getShell(), new CreateObjectWizard(this.activeTask,
                repositoryObject));
        // The repository object is passed as selected, not the adapted product module or group.
        wizardDialog.open();
    }
}
