/*
 * Offers an "Edit..." action for a selected node that is not a repository root. isValidSelection
 * stores the adapted node. runAction replaces it with the result of RTBTeamUIUtils.getLatest
 * before opening ExplorerEditWizard on it in a WizardDialog.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRootNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 
 * Responsible for editing a node
 * 
 */
class ExplorerEditAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerEditAction.class);
    private IRTBNode node;

    /**
     * Constructor
     * 
     * @param workbenchPart The workbench part to which this action applies
     */
    ExplorerEditAction(IWorkbenchPart workbenchPart) {
        super(4, workbenchPart);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        setText("Edit...");
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isValidSelection() {
        node = getAdaptedObject(IRTBNode.class);
        // Root nodes and selections that do not adapt to IRTBNode disable the action.
        if ((node == null) || (node instanceof IRTBRootNode)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void runAction() {
        try {
            // Get the latest version of the node
            node = RTBTeamUIUtils.getLatest(node, "Unable to edit '" + node.getPath()
                    + "' because it has been deleted.");
            // A null result means no wizard opens; any exception is logged as severe through the
            // handler.
            if (node != null) {
                new WizardDialog(getShell(), new ExplorerEditWizard(node)).open();
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
