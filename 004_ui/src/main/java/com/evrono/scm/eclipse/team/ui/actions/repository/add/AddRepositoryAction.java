/*
 * Action that opens the add-repository wizard in a modal dialog on the action's shell.
 */
package com.evrono.scm.eclipse.team.ui.actions.repository.add;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * Implements the Add Repository action.
 */
public class AddRepositoryAction extends PluginAction
{
    /**
     * Constructor
     */
    public AddRepositoryAction()
    {
        super(0);
        // Label, description, tooltip and icon are set in the constructor, so they show before the
        // action first runs.
        setText("Add Repository");
        setDescription("Create a new connection to a RTB Repository");
        setToolTipText("Create a new connection to a RTB Repository");
        setImageDescriptor(RTBIcon.REPOSITORY_ADD.getImageDescriptor());
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction()
    {
        WizardDialog wizardDialog = new WizardDialog(getShell(), new AddRepositoryWizard());
        // open blocks until the wizard is finished or cancelled; the wizard itself records the new
        // repository.
        wizardDialog.open();
    }
}
