/*
 * Offers branch creation when the selection adapts to a folder node, and opens the create-branch
 * wizard for that folder.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.add;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * Creates a Branch Add Action
 */
public class BranchAddAction extends PluginAction {

    /**
     * Constructor
     */
    public BranchAddAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // runAction looks up the same folder node again and makes it the parent of the new branch.
        if ((getAdaptedObject(IRTBFolderNode.class) != null)) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        WizardDialog wizardDialog = new WizardDialog(getShell(),
                new BranchAddWizard((IRTBFolderNode) getAdaptedObject(IRTBFolderNode.class)));
        wizardDialog.open();
    }
}
