/*
 * Wizard that deletes one tag: its single page asks for the reason, and finishing runs a delete
 * operation for the tag with that reason as the transaction description.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.delete;

import com.evrono.scm.eclipse.team.server.IRTBChange;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.tag.TagOperation;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TagDeleteWizard extends WorkbenchWizard {

    private static final Logger LOGGER = LoggerUtils.getLogger(TagDeleteWizard.class);

    private IRTBTag tag;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor
     * 
     * @param tag
     */
    public TagDeleteWizard(IRTBTag tag) {
        super(RTBTeamUIPlugin.getInstance());
        this.tag = tag;
        setWindowTitle("Delete Tag");
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {
        // the description page
        descriptionPage = new DescriptionWizardPage("Describe the reason for deleting this tag.");
        addPage(descriptionPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        try {
            // The tag is used as received, so callers should pass a current tag, as TagDeletable
            // does by calling getLatest first.
            TagOperation tagOperation = new TagOperation(null, null, tag, IRTBChange.Type.Delete);
            tagOperation.setDescription(descriptionPage.getDescription());
            tagOperation.run();
            return true;
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Errors from starting the operation are reported, and false keeps the wizard open;
            // errors inside the transaction are handled within TagOperation.
            return false;
        }
    }

}
