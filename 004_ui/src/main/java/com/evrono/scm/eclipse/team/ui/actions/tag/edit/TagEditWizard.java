/*
 * Wizard that changes an existing tag. It works on a local tag built from the given tag and lets
 * the first page edit that local tag's name and comment. It asks for the reason on the second
 * page, and on finish runs an update operation with the local tag.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.edit;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBTag;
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

public class TagEditWizard extends WorkbenchWizard {

    private static final Logger LOGGER = LoggerUtils.getLogger(TagEditWizard.class);

    private LocalTag tag;
    private DataEntityWizardPage nameCommentPage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param tag
     */
    public TagEditWizard(IRTBTag tag) {
        super(RTBTeamUIPlugin.getInstance());
        // The pages edit this LocalTag built from the given tag, and the update operation submits
        // this LocalTag rather than the tag passed in.
        this.tag = new LocalTag(tag);
        setWindowTitle("Edit Tag");
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {
        // the data entity page
        nameCommentPage = new DataEntityWizardPage("Enter a name and a comment for this tag.", tag);
        addPage(nameCommentPage);

        // the description page
        descriptionPage = new DescriptionWizardPage("Describe the reason for changing this tag.");
        addPage(descriptionPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        try {
            // Returns true once the operation has been started; its own transaction failures are
            // reported inside TagOperation, and only errors thrown here return false to keep the
            // wizard open.
            TagOperation tagOperation = new TagOperation(null, null, tag, IRTBChange.Type.Update);
            tagOperation.setDescription(descriptionPage.getDescription());
            tagOperation.run();
            return true;
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }
}
