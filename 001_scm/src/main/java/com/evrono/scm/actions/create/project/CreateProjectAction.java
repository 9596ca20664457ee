/*
 * Opens the project-creation wizard and seeds it with a workspace when the first selected element
 * adapts to IWorkspace. A preset workspace matters because the wizard decides its page list from
 * it when the dialog builds its pages. When the dialog closes with OK, the development perspective
 * is shown in the current window. Any exception is logged and shown to the user.
 */
package com.evrono.scm.actions.create.project;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.perspectives.DevelopmentPerspectiveFactory;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;

public class CreateProjectAction extends ObjectAction {

    public final static String ID = CreateProjectAction.class.getName();
    private final static Logger LOGGER = Logger.getLogger(ID);

    @Override
    protected boolean isValidSelection() {
        // Accepts any selection, including an empty one.
        return true;
    }

    @Override
    protected void run() {
        try {
            CreateProjectWizard wizard = new CreateProjectWizard();
            wizard.init(getWorkbench(), getStructuredSelection());
            Object first = getStructuredSelection().getFirstElement();
            // If the first element is not adaptable, or the adapter lookup yields null, the
            // workspace stays unset and the wizard shows its full page sequence.
            if (first instanceof IAdaptable) {
                IWorkspace workspace = (IWorkspace) ((IAdaptable) first).getAdapter(IWorkspace.class);
                wizard.setWorkspace(workspace);
            }
            // The workspace must be set before the dialog opens, since the dialog adds the
            // wizard's pages while it builds its contents.
            WizardDialog dialog = new WizardDialog(getShell(), wizard);
            if (dialog.open() == Dialog.OK) {
                getWorkbench().showPerspective(DevelopmentPerspectiveFactory.ID, getWorkbenchWindow());
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
    }
}
