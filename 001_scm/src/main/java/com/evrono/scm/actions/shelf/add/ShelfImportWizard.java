/*
 * Single-page import wizard that adds one local file to a shelf. init must run before addPages,
 * because init is what creates mainPage. performFinish queues an AddShelfItemRunner through
 * PluginUtils.asyncExec and returns at once, so the dialog closes before the upload finishes and
 * any upload error is shown by the runner.
 */
package com.evrono.scm.actions.shelf.add;

import com.evrono.scm.eclipse.plugin.PluginUtils;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class ShelfImportWizard extends Wizard implements IImportWizard
{
    public static String ID = ShelfImportWizard.class.getCanonicalName();

    ShelfImportWizardPage mainPage;

    /**
     * Reads the file, note and shelf entered on the <code>ShelfImportWizardPage</code> and
     * asynchronously adds the file to the shelf.
     */
    @Override
    public boolean performFinish()
    {
        // The page values are read now, while its widgets still exist.
        PluginUtils.asyncExec(new AddShelfItemRunner(this.mainPage.getImportFile(), this.mainPage.getImportNote(),
                this.mainPage.getShelf()));
        return true;
    }

    public void init(IWorkbench workbench, IStructuredSelection selection)
    {
        this.setWindowTitle("Shelf Import Wizard");
        this.setNeedsProgressMonitor(true);

        this.mainPage = new ShelfImportWizardPage("Import Shelf Item", selection);
    }

    @Override
    public void addPages()
    {
        super.addPages();
        this.addPage(mainPage);
    }
}
