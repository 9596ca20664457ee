/*
 * Menu action that edits a selected tag: the selection check resolves the tag, and the run step
 * refreshes it and opens the edit wizard.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.edit;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBTag;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

public class TagEditAction extends PluginAction {

    private IRTBTag tag;

    /**
     * Constructor
     */
    public TagEditAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        // Stores the resolved tag in the field that runAction later reads, so runAction depends on
        // this check having run first.
        tag = Globber.unGlob(IRTBTag.class, (IRTBTag) getAdaptedObject(IRTBTag.class));
        if (tag != null) {
            return true;
        }
        return false;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        // The message is built from the previously selected tag before it is replaced; a null
        // result means the tag was deleted, and nothing opens.
        tag = RTBTeamUIUtils.getLatest(tag, "The Tag '" + tag.getName() + "' was deleted and cannot be edited.");
        if (tag == null) {
            return;
        }
        WizardDialog wizardDialog = new WizardDialog(getShell(), new TagEditWizard(tag));
        wizardDialog.open();
    }

}
