/*
 * Opens the add-repository wizard on the action's shell. The wizard's own finish step adds the
 * repository, so the dialog's return code is not used here.
 */
package com.evrono.scm.actions.create.repository;

import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * This class implements the create repository action
 */

public class CreateRepositoryAction extends PluginAction {

    public static final String ID = CreateRepositoryAction.class.getName();

    /**
     * Constructor
     */
    public CreateRepositoryAction() {
        super(0);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        WizardDialog wizardDialog = new WizardDialog(getShell(),
                new CreateRepositoryWizard());
        wizardDialog.open();
    }
}
