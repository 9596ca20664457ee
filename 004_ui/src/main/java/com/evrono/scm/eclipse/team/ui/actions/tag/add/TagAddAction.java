/*
 * Menu action that offers tag creation when the selection adapts to a repository folder node, and
 * opens the create-tag wizard for that folder.
 */
package com.evrono.scm.eclipse.team.ui.actions.tag.add;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.ui.action.PluginAction;

import org.eclipse.jface.wizard.WizardDialog;

public class TagAddAction extends PluginAction {

    /**
     * Constructor
     */
    public TagAddAction() {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection() {
        if (getAdaptedObject(IRTBFolderNode.class) != null) {
            return true;
        }
        return false;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() {
        // The adapted folder node is looked up again here and becomes the parent of the new tag.
        WizardDialog dialog = new WizardDialog(getShell(), new TagAddWizard(
                (IRTBFolderNode) getAdaptedObject(IRTBFolderNode.class)));
        dialog.open();
    }

}
