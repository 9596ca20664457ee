package com.evrono.scm.eclipse.ui.action.open;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Opens the double-clicked elements in editors. In a tree, an element that cannot be opened is
 * expanded or collapsed instead.
 */
public class OpenListener implements IDoubleClickListener
{
    private IWorkbenchPage workbenchPage;

    /**
     * Constructor
     * 
     * @param workbenchPage the page the editors are opened in
     */
    public OpenListener(IWorkbenchPage workbenchPage)
    {
        this.workbenchPage = workbenchPage;
    }

    /*
     * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.
     * DoubleClickEvent)
     */
    @Override
    public void doubleClick(DoubleClickEvent evt)
    {
        if (!(evt.getSelection() instanceof IStructuredSelection))
        {
            return;
        }
        IStructuredSelection selection = (IStructuredSelection)evt.getSelection();
        Object[] objects = selection.toArray();
        if (OpenOperation.getOpenables(objects).length > 0)
        {
            OpenOperation.open(workbenchPage, objects);
        }
        else if (evt.getViewer() instanceof AbstractTreeViewer && selection.size() == 1)
        {
            AbstractTreeViewer treeViewer = (AbstractTreeViewer)evt.getViewer();
            Object element = selection.getFirstElement();
            treeViewer.setExpandedState(element, !treeViewer.getExpandedState(element));
        }
    }
}
