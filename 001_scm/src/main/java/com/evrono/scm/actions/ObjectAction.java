package com.evrono.scm.actions;

import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.eclipse.ui.view.AdaptedSelection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The ObjectAction is an abstract class to be used by actions to reduced the amount of repeated code in handling
 * selected objects and whether an action is to be enabled
 */
public abstract class ObjectAction implements IObjectActionDelegate
{

    /**
     * Set only through setActivePart. Until then every getter below returns null, and
     * getSelectionSize returns 0.
     */
    private IAction action;
    private IWorkbenchPart workbenchPart;

    @Override
    public void setActivePart(IAction action, IWorkbenchPart workbenchPart)
    {
        this.action = action;
        this.workbenchPart = workbenchPart;
    }

    protected IAction getAction()
    {
        return this.action;
    }

    protected IWorkbenchPart getWorkbenchPart()
    {
        return this.workbenchPart;
    }

    protected IWorkbenchPartSite getWorkbenchPartSite()
    {
        return (this.workbenchPart == null ? null : this.workbenchPart.getSite());
    }

    protected IWorkbenchPage getWorkbenchPage()
    {
        return (this.getWorkbenchPartSite() == null ? null : this.getWorkbenchPartSite().getPage());
    }

    protected IWorkbenchWindow getWorkbenchWindow()
    {
        return (this.getWorkbenchPartSite() == null ? null : this.getWorkbenchPartSite().getWorkbenchWindow());
    }

    protected IWorkbench getWorkbench()
    {
        return (this.getWorkbenchWindow() == null ? null : this.getWorkbenchWindow().getWorkbench());
    }

    protected Shell getShell()
    {
        return (this.getWorkbenchPartSite() == null ? null : this.getWorkbenchPartSite().getShell());
    }

    protected ISelectionProvider getSelectionProvider()
    {
        return (this.getWorkbenchPartSite() == null ? null : this.getWorkbenchPartSite().getSelectionProvider());
    }

    protected IStructuredSelection getStructuredSelection()
    {
        // The provider's selection must be an IStructuredSelection; any other ISelection type
        // fails this cast with a ClassCastException.
        return (this.getSelectionProvider() == null ? null : (IStructuredSelection)this.getSelectionProvider()
                .getSelection());
    }

    protected int getSelectionSize()
    {
        return this.getStructuredSelection() == null ? 0 : this.getStructuredSelection().size();
    }

    protected Object getSelectedObject()
    {
        IStructuredSelection structuredSelection = this.getStructuredSelection();
        return (structuredSelection == null) || structuredSelection.isEmpty() ? null : structuredSelection
                .getFirstElement();
    }

    /**
     * Only the first element is considered. An IAdaptable element is always resolved through
     * getAdapter, even when it already is of the requested type. Any other element is returned
     * only if it is already an instance of objectType, otherwise null.
     */
    protected <T> T getAdaptedObject(Class<T> objectType)
    {
        Object object = null;
        IStructuredSelection structuredSelection = this.getStructuredSelection();
        if ((structuredSelection == null) || structuredSelection.isEmpty())
        {
            return null;
        }
        object = structuredSelection.getFirstElement();
        return (object instanceof IAdaptable ? (T)((IAdaptable)object).getAdapter(objectType) : objectType
                .isInstance(object) ? (T)object : null);
    }

    protected <E> E[] getAdaptedObjects(Class<E> elementType)
    {
        return RTBUtils.toArray(elementType, new AdaptedSelection<E>(elementType, this.getStructuredSelection()).toList());
    }

    /**
     * The selection argument is ignored and the state is read back from the active part's
     * selection provider, so the action stays disabled until setActivePart has supplied a part.
     */
    @Override
    public final void selectionChanged(IAction action, ISelection selection)
    {
        if (this.getSelectedObject() == null)
        {
            // If none selected then disable the action.
            action.setEnabled(false);
            return;
        }
        // The selection cannot be null here, because the check above returned in that case. The
        // checks run in order: empty, then too many without multi-select, so isValidSelection only
        // ever sees at least one selected element.
        if ((this.getStructuredSelection().size() > 1) && !this.isMultiSelect())
        {
            action.setEnabled(false);
            return;
        }
        action.setEnabled(this.isValidSelection());
    }

    /**
     * Final so that subclasses implement run() instead and never see the IAction argument.
     */
    @Override
    public final void run(IAction action)
    {
        // Call the template method.
        this.run();
    }

    /**
     * Indicates whether the single selection restriction should be lifted.
     * 
     * @return By default, false, this action will only be enabled when one thing is selected. Override this method to
     *         return true if multiple things should be selectable.
     */
    protected boolean isMultiSelect()
    {
        return false;
    }

    /**
     * This method is used to determine whether the selection is valid for the action to be enabled
     * 
     * @return a boolean indicating whether the selection is valid
     */
    protected abstract boolean isValidSelection();

    /**
     * This method is where the action starts to do something once the selection has been made and the action button has
     * been clicked
     */
    protected abstract void run();

}
