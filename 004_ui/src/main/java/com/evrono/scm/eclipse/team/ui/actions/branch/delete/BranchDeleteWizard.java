/*
 * Asks why a branch is being deleted and then deletes it. Its single page collects the text, and
 * performFinish passes that text and the branch to a Delete BranchOperation. That operation stages
 * and commits the deletion and refreshes the branches view.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.delete;

import com.evrono.scm.eclipse.team.server.IRTBBranch;
import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.branch.BranchOperation;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Branch Delete Wizard will run a branch delete action.
 */
public class BranchDeleteWizard extends WorkbenchWizard {
    private static final Logger LOGGER = LoggerUtils.getLogger(BranchDeleteWizard.class);
    /**
     * Used as given, with no LocalBranch made, since this wizard changes none of the branch's
     * data.
     */
    private IRTBBranch branch;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param branch the current branch to delete
     */
    public BranchDeleteWizard(IRTBBranch branch) {
        super(RTBTeamUIPlugin.getInstance());
        this.branch = branch;
        setWindowTitle("Delete Branch");
    }

    @Override
    public void addPages() {
        descriptionPage = new DescriptionWizardPage("Describe the reason for deleting this branch.");
        addPage(descriptionPage);
    }

    @Override
    public boolean performFinish() {
        try {
            BranchOperation branchOperation = new BranchOperation(null, null, branch, IRTBChange.Type.Delete);
            // The reason typed on the page becomes the transaction description recorded with the
            // deletion.
            branchOperation.setDescription(descriptionPage.getDescription());
            branchOperation.run();
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after the error is reported.
            return false;
        }
        return true;
    }
}
