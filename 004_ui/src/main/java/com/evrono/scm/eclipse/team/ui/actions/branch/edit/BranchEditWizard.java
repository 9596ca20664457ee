/*
 * Edits an existing branch's name and comment and records why. The constructor wraps the branch in
 * a LocalBranch, and the data page edits that object. performFinish sends it with the description
 * page's text to an Update BranchOperation, which commits it to the repository.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.edit;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.local.LocalBranch;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.branch.BranchOperation;
import com.evrono.scm.eclipse.team.ui.wizard.DataEntityWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Branch Edit Wizard will run a branch edit action for update
 */
public class BranchEditWizard extends WorkbenchWizard {
    private static final Logger LOGGER = LoggerUtils.getLogger(BranchEditWizard.class);
    private LocalBranch branch;
    private DataEntityWizardPage dataEntityPage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param branch the current branch
     */
    public BranchEditWizard(IRTBBranch branch) {
        super(RTBTeamUIPlugin.getInstance());
        // The pages work on this LocalBranch, not on the branch passed in, and only performFinish
        // sends it to the repository.
        this.branch = new LocalBranch(branch);
        setWindowTitle("Edit Branch");
    }

    @Override
    public void addPages() {
        dataEntityPage = new DataEntityWizardPage("Enter a name and a comment for this branch.", branch);
        addPage(dataEntityPage);
        // The text from this page becomes the transaction description for the update.
        descriptionPage = new DescriptionWizardPage("Describe the reason for changing this branch.");
        addPage(descriptionPage);
    }

    @Override
    public boolean performFinish() {
        try {
            // The Update type makes the operation call the transaction's update with the values
            // entered on the data page.
            BranchOperation branchOperation = new BranchOperation(null, null, branch, IRTBChange.Type.Update);
            branchOperation.setDescription(descriptionPage.getDescription());
            branchOperation.run();
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after the error is reported, so the entered
            // values are not lost.
            return false;
        }
        return true;
    }
}
