/*
 * Base for window-level actions that records the workbench window passed to init for subclasses.
 * Its dispose, selection and run callbacks do nothing unless a subclass overrides them.
 */
package com.evrono.scm.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public abstract class WorkbenchWindowAction implements IWorkbenchWindowActionDelegate
{
    private IWorkbenchWindow workbenchWindow;

    @Override
    public void init(IWorkbenchWindow workbenchWindow)
    {
        // Null until the workbench calls init.
        this.workbenchWindow = workbenchWindow;
    }

    public IWorkbenchWindow getWorkbenchWindow()
    {
        return workbenchWindow;
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
    }

    @Override
    public void run(IAction action)
    {
    }
}
