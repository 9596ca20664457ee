package com.evrono.scm.eclipse.team.ui.actions.move;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements the wizard for moving a node.
 */
public class MoveWizard extends WorkbenchWizard {
    private static final Logger LOGGER = LoggerUtils.getLogger(MoveWizard.class);
    private IRTBFolderNode parentNode;
    private IRTBNode[] nodes;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor for MoveWizard.
     *
     * @param parentNode The parent node
     * @param nodes The selected nodes to move
     */
    public MoveWizard(IRTBFolderNode parentNode, IRTBNode[] nodes) {
        super(RTBTeamUIPlugin.getInstance());
        this.parentNode = parentNode;
        this.nodes = nodes;
        setWindowTitle("Move");
    }

    @Override
    public void addPages() {
        /* Add description page. */
        descriptionPage = new DescriptionWizardPage("Describe the reason for moving these items.");
        // The only page; its text becomes the transaction description.
        addPage(descriptionPage);
    }

    /**
     * This method is called when 'Finish' button is pressed in the wizard.
     *
     * @return true if the wizard exits, false otherwise
     */
    @Override
    public boolean performFinish() {
        try {
            // With no part and no context, and canRunAsJob returning true, TeamOperation may run
            // the move as a background job, so finishing does not mean the move is done.
            MoveOperation moveOperation = new MoveOperation(null, null, parentNode, nodes);
            // Must be set before run, because run hands the description to the transaction.
            moveOperation.setDescription(descriptionPage.getDescription());
            moveOperation.run();
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after the error is reported.
            return false;
        }
        return true;
    }
}
