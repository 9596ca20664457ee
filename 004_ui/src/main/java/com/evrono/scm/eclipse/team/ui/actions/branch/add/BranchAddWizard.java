/*
 * Collects a new branch's data and a reason, then creates the branch in the repository. The
 * constructor builds a LocalBranch under the given folder, and the first page fills in its name
 * and comment. performFinish hands that branch and the second page's text to an Add
 * BranchOperation and runs it directly.
 */
package com.evrono.scm.eclipse.team.ui.actions.branch.add;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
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

public class BranchAddWizard extends WorkbenchWizard {
    private static final Logger LOGGER = LoggerUtils.getLogger(BranchAddWizard.class);
    private LocalBranch branch;
    private DataEntityWizardPage dataEntityPage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param folderNode the folder node to add this branch to
     */
    public BranchAddWizard(IRTBFolderNode folderNode) {
        super(RTBTeamUIPlugin.getInstance());
        // The data page edits this object, and only performFinish sends it to the repository.
        this.branch = new LocalBranch(folderNode);
        setWindowTitle("Create Branch");
    }

    @Override
    public void addPages() {
        dataEntityPage = new DataEntityWizardPage("Enter a name and a comment for this branch.", branch);
        addPage(dataEntityPage);
        descriptionPage = new DescriptionWizardPage("Describe the reason for creating this branch.");
        addPage(descriptionPage);
    }

    @Override
    public boolean performFinish() {
        try {
            BranchOperation branchOperation = new BranchOperation(null, null, branch, IRTBChange.Type.Add);
            // The description page's text becomes the transaction description recorded with the
            // new branch.
            branchOperation.setDescription(descriptionPage.getDescription());
            branchOperation.run();
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after the error is reported, so the user can
            // retry.
            return false;
        }
        return true;
    }
}
