/*
 * Offers a "New Folder..." action that is valid only when the selection adapts to an
 * IRTBFolderNode. isValidSelection stores that node in parentNode, and runAction relies on it
 * being set. runAction first swaps the node for the result of RTBTeamUIUtils.getLatest and then
 * opens ExplorerCreateFolderWizard on it inside a WizardDialog.
 */
package com.evrono.scm.eclipse.team.ui.views.explorer;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 
 * Responsible for creating a new node under another node
 * 
 */
class ExplorerCreateFolderAction extends PluginAction {

    private static final Logger LOGGER = LoggerUtils.getLogger(ExplorerCreateFolderAction.class);
    private IRTBFolderNode parentNode;

    /**
     * Constructor
     * 
     * @param workbenchPart The workbench part to which this action applies
     */
    ExplorerCreateFolderAction(IWorkbenchPart workbenchPart) {
        super(4, workbenchPart);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        setText("New Folder...");
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isValidSelection() {
        // Every validation overwrites parentNode, including with null, and runAction reads
        // whatever was stored last.
        parentNode = getAdaptedObject(IRTBFolderNode.class);
        if (parentNode != null) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void runAction() {
        try {
            // Get the latest version of the parent
            parentNode = (IRTBFolderNode) RTBTeamUIUtils.getLatest(parentNode, "Unable to create a new folder because the folder '"
                    + parentNode.getPath() + "' has been deleted.");
            // A null result means no wizard is shown; exceptions go to the handler below.
            if (parentNode != null) {
                new WizardDialog(getShell(), new ExplorerCreateFolderWizard(parentNode)).open();
            }
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
