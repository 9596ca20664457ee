/*
 * Checks out the selected repository folders. The action is valid only when at least one selected
 * object adapts to IRTBFolderNode. When run, a selection of more than one object goes straight to
 * CreateProjectOperation, and a single selection is left to the inherited runAction. Exceptions
 * from either path go to RTBTeamUIUtils.handle at SEVERE level.
 */
package com.evrono.scm.eclipse.team.ui.actions.project.create;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.WorkbenchWizardAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Defines an action used to checkout folder(s)
 */
public class CheckoutAction extends WorkbenchWizardAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(CheckoutAction.class);

    /**
     * Constructor
     */
    public CheckoutAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() {
        IRTBFolderNode[] folderNodes = getAdaptedObjects(IRTBFolderNode.class);
        return folderNodes.length > 0;
    }

    @Override
    protected void runAction() {
        try {
            Object[] selections = getSelectedObjects();
            /*
             * Run the operation directly if we are performing a mass checkout
             */
            if (selections.length > 1) {
                // The raw selection is passed as is, because the operation itself drops objects
                // that don't adapt to a folder node.
                new CreateProjectOperation(selections).run();
            } else {
                super.runAction();
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

}
