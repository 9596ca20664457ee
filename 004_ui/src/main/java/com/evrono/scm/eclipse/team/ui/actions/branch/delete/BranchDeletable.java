/*
 * Deletes a branch by re-reading its latest state, then opening the delete wizard for it later
 * through PluginUtils.asyncExec, so delete returns without waiting for the dialog.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.delete;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

import org.eclipse.jface.wizard.WizardDialog;

public class BranchDeletable implements Deletable, Runnable {
    private IRTBBranch branch;

    /**
     * Constructor
     * 
     * @param branch the branch
     */
    public BranchDeletable(IRTBBranch branch) {
        this.branch = branch;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public void delete() {
        // Passing null as the text ends the call quietly when the branch no longer exists, and the
        // refreshed branch replaces the field so run works on current data.
        branch = RTBTeamUIUtils.getLatest(branch, null);
        if (branch == null) {
            return; // the branch was deleted
        }
        PluginUtils.asyncExec(this);
    }

    @Override
    public void run() {
        WizardDialog wizardDialog = new WizardDialog(PluginUtils.getActiveShell(), new BranchDeleteWizard(branch));
        wizardDialog.open();
    }
}
