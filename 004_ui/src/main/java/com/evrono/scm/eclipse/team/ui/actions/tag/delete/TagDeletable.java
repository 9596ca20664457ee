/*
 * Delete handler for one tag: it refreshes the tag from the repository and, if the tag still
 * exists, opens the delete-tag wizard later through PluginUtils.asyncExec.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.delete;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;

import org.eclipse.jface.wizard.WizardDialog;

public class TagDeletable implements Deletable, Runnable {

    private IRTBTag tag;

    /**
     * Constructor
     * 
     * @param tag
     */
    public TagDeletable(IRTBTag tag) {
        this.tag = tag;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.delete.Deletable#isDeletable()
     */
    public boolean isDeletable() {
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.delete.Deletable#delete()
     */
    public void delete() {
        // Replaces the held tag with its latest state and passes no message; a null result means
        // the tag no longer exists, and nothing is opened.
        tag = RTBTeamUIUtils.getLatest(tag, null);
        if (tag == null) {
            return;
        }
        PluginUtils.asyncExec(this);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        WizardDialog dialog = new WizardDialog(PluginUtils.getActiveShell(), new TagDeleteWizard(tag));
        dialog.open();
    }
}
