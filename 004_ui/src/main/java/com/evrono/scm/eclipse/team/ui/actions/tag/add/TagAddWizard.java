/*
 * Wizard that creates a tag under a folder node. It builds an empty local tag and lets the first
 * page fill in its name and comment. It takes the reason from the second page, and on finish runs
 * an add operation for that tag.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.add;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.local.LocalTag;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.tag.TagOperation;
import com.evrono.scm.eclipse.team.ui.wizard.DataEntityWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TagAddWizard extends WorkbenchWizard {

    private static final Logger LOGGER = LoggerUtils.getLogger(TagAddWizard.class);

    /**
     * Local tag edited by the data entity page and handed to the add operation on finish.
     */
    private LocalTag tag;
    private DataEntityWizardPage dataEntityPage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param folderNode
     */
    public TagAddWizard(IRTBFolderNode folderNode) {
        super(RTBTeamUIPlugin.getInstance());
        tag = new LocalTag(folderNode);
        setWindowTitle("Create Tag");
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {
        // the data entity page
        dataEntityPage = new DataEntityWizardPage("Enter a name and a comment for this tag.", tag);
        addPage(dataEntityPage);

        // the description page
        descriptionPage = new DescriptionWizardPage("Describe the reason for creating this tag.");
        addPage(descriptionPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        try {
            // Null part and runnable context, because the operation is started straight from the
            // wizard; failures inside the transaction are reported by the operation itself.
            TagOperation tagOperation = new TagOperation(null, null, tag, IRTBChange.Type.Add);
            tagOperation.setDescription(descriptionPage.getDescription());
            tagOperation.run();
            return true;
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false after an error keeps the wizard open so the user can retry or
            // cancel.
            return false;
        }
    }

}
