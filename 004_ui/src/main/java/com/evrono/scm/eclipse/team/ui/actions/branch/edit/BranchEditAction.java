/*
 * Opens the branch edit wizard for the selected branch once the branch is confirmed to still
 * exist. isValidSelection resolves and stores the branch, and runAction relies on that stored
 * value.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.edit;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

/**
 * Creates a Branch Edit Action
 */
public class BranchEditAction extends PluginAction {
    private IRTBBranch branch;

    /**
     * Constructor
     */
    public BranchEditAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() {
        // The adapted selection is passed through Globber.unGlob before it is kept; a null result
        // disables the action.
        branch = Globber.unGlob(IRTBBranch.class, (IRTBBranch) getAdaptedObject(IRTBBranch.class));
        if (branch != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        // The message is built from the stored branch's name before the refresh replaces it; a
        // null result means the branch is gone, and no wizard opens.
        branch = RTBTeamUIUtils.getLatest(branch, "The Branch '" + branch.getName() + "' was deleted and cannot be edited.");
        if (branch == null) {
            return;
        }
        WizardDialog wizardDialog = new WizardDialog(getShell(), new BranchEditWizard(branch));
        wizardDialog.open();
    }
}
