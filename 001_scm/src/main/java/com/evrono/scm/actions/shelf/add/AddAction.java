/*
 * Menu action that opens the shelf import wizard for a personal shelf. isValidSelection adapts the
 * current selection to IShelf and keeps the result in the shelf field. runActionWithProgress then
 * hands that stored shelf to ShelfImportWizard as its initial selection and shows the wizard in a
 * dialog.
 */
package com.evrono.scm.actions.shelf.add;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.repository.IShelf;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;

public class AddAction extends PluginAction
{
    public static final String ID = AddAction.class.getName();
    public static final String DESCRIPTION = "Import a file from the local file system into the personal shelf";

    private IShelf shelf = null;

    public AddAction()
    {
        super(4);
        this.setImageDescriptor(PlatformImage.IMG_OBJ_ADD.getImageDescriptor());
        this.setDescription(DESCRIPTION);
    }

    @Override
    protected boolean isValidSelection()
    {
        // The adapted shelf is cached here because runActionWithProgress reuses it; a missing
        // adapter (null) or a non-personal shelf makes the selection invalid.
        this.shelf = (IShelf) this.getAdaptedObject(IShelf.class);
        if (this.shelf != null && this.shelf.isPersonal())
        {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() throws Exception
    {
        // The progress monitor is not used on this path, so null is passed.
        runActionWithProgress(null);
    }

    @Override
    protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception
    {
        try
        {
            ShelfImportWizard importWizard = new ShelfImportWizard();
            // Passing the shelf as the selection lets the page take it as its target, so the
            // repository table is not shown.
            importWizard.init(this.getWorkbench(), new StructuredSelection(shelf));

            WizardDialog dialog = new WizardDialog(this.getShell(), importWizard);
            dialog.open();
        }
        catch (Exception ex)
        {
            // Any failure while building or opening the wizard is reported at SEVERE through
            // UIUtils.handle instead of being thrown to the caller.
            UIUtils.handle(LOGGER, Level.SEVERE, ex);
        }
    }
}
