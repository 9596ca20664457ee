package com.evrono.scm.eclipse.ui.wizard;

import com.evrono.scm.eclipse.plugin.BaseUIPlugin;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * A wizard with dialog settings that can also be started by the workbench (new, import and export
 * wizards), which hands it the workbench and the current selection.
 */
public abstract class WorkbenchWizard extends WizardWithSettings implements IWorkbenchWizard
{
    private IWorkbench workbench;
    private IStructuredSelection selection = StructuredSelection.EMPTY;

    /**
     * Constructor
     * 
     * @param plugin the plug-in that keeps the wizard's dialog settings
     */
    protected WorkbenchWizard(BaseUIPlugin plugin)
    {
        super(plugin);
    }

    /*
     * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
     * org.eclipse.jface.viewers.IStructuredSelection)
     */
    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection)
    {
        this.workbench = workbench;
        this.selection = selection == null ? StructuredSelection.EMPTY : selection;
    }

    /**
     * @return the workbench, or null when the wizard was not started by the workbench
     */
    public IWorkbench getWorkbench()
    {
        return workbench;
    }

    /**
     * @return the selection the wizard was started with (never null)
     */
    public IStructuredSelection getSelection()
    {
        return selection;
    }
}
