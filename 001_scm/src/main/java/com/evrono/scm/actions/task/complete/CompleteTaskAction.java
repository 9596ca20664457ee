package com.evrono.scm.actions.task.complete;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.SCMContextReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardDialog;

/*
 * Opens the wizard that completes the selected task.
 */
public class CompleteTaskAction extends PluginAction {

    public final static String ID = CompleteTaskAction.class.getName();

    /**
     * The project.
     */
    private IProject project;

    /**
     * The selected task.
     */
    private ITask task;

    /**
     * Constructor
     */
    public CompleteTaskAction() {
        super(4);
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
    */
    @Override
    protected boolean isValidSelection() throws Exception {
        // A resource may not be selected
        project = SCMContextReference.getProject(getSelectedObject());
        // Adapt the object to a task
        task = (ITask) getAdaptedObject(ITask.class);
        if (!task.getWorkspace().getUserPermissions().contains(UserPermission.TASK_COMPLETE)) {
            return false;
        }
        //If the task is checked-in it cannot be completed
        if (task.getStatus() == Status.CHECKED_IN) {
            return false;
        }
        if (!task.isCompleteEnabled()) {
            return false;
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
        WizardDialog wizardDialog = new WizardDialog(getShell(), new CompleteTaskWizard(project, task));
        wizardDialog.open();
    }
}
