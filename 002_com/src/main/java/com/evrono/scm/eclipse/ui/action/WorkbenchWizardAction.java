package com.evrono.scm.eclipse.ui.action;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.wizards.IWizardDescriptor;
import org.eclipse.ui.wizards.IWizardRegistry;

/**
 * Opens a workbench wizard on the current selection. The wizard is named by the action's
 * extension: its id follows the class name after a colon, e.g.
 * <code>class="my.CheckoutAction:my.CreateProjectWizard"</code>, and is looked up among the import,
 * new and export wizards.
 */
public class WorkbenchWizardAction extends ExecutableAction
{
    /**
     * Constructor
     * 
     * @param style the selection style (see {@link PluginAction})
     */
    protected WorkbenchWizardAction(int style)
    {
        super(style);
    }

    /**
     * @return the id of the wizard to open
     */
    protected String getWizardId()
    {
        Object data = getData();
        return data == null ? null : data.toString().trim();
    }

    /**
     * @return the descriptor of the wizard, or null if no wizard has the id
     */
    protected IWizardDescriptor getWizardDescriptor()
    {
        String wizardId = getWizardId();
        if (wizardId == null)
        {
            return null;
        }
        for (IWizardRegistry wizardRegistry : new IWizardRegistry[] { PlatformUI.getWorkbench().getImportWizardRegistry(),
                PlatformUI.getWorkbench().getNewWizardRegistry(), PlatformUI.getWorkbench().getExportWizardRegistry() })
        {
            IWizardDescriptor wizardDescriptor = wizardRegistry.findWizard(wizardId);
            if (wizardDescriptor != null)
            {
                return wizardDescriptor;
            }
        }
        return null;
    }

    /*
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction() throws Exception
    {
        IWizardDescriptor wizardDescriptor = getWizardDescriptor();
        if (wizardDescriptor == null)
        {
            throw new IllegalStateException("No wizard found with the id " + getWizardId());
        }
        IWorkbenchWizard wizard = wizardDescriptor.createWizard();
        // The wizard starts from the same selection the action was enabled for
        wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
        new WizardDialog(getShell(), wizard).open();
    }
}
