/*
 * Merges the selections of several viewers into one provider. It is added as a listener to each
 * viewer, records the viewer and the selection of the latest change, and fires that change again
 * to its own listeners with itself as the source. getSelection returns the recorded selection, and
 * setSelection goes back to the viewer that changed last.
 */
package com.evrono.scm.eclipse.ui;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * One selection provider for several viewers: it listens to each of them, and its selection is the
 * one last changed in any of them.
 */
public class CompositeSelectionProvider implements ISelectionProvider, ISelectionChangedListener
{
    private ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();
    private ISelectionProvider selectionProvider;
    /**
     * Starts empty, so getSelection does not return null before the first change arrives.
     */
    private ISelection selection = StructuredSelection.EMPTY;

    /*
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    @Override
    public void selectionChanged(SelectionChangedEvent evt)
    {
        selectionProvider = evt.getSelectionProvider();
        selection = evt.getSelection();
        // The event is made anew with this object as its source, so listeners see one provider
        // whichever viewer fired.
        SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
        for (ISelectionChangedListener listener : listeners)
        {
            listener.selectionChanged(event);
        }
    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public ISelection getSelection()
    {
        return selection;
    }

    /**
     * Sets the selection of the viewer that changed last
     */
    @Override
    public void setSelection(ISelection selection)
    {
        // Until some viewer has reported a change, this call does nothing.
        if (selectionProvider != null)
        {
            selectionProvider.setSelection(selection);
        }
    }
}
