package com.evrono.scm.eclipse.ui.view.input;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.image.PlatformImage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Follows the selection of the other parts of the view's page. Whenever the first selected element
 * adapts to the given type, that element becomes the view's input and every listener is told.
 * Selections that don't adapt leave the input as it was.
 */
public class ViewPartInputHandler implements ISelectionListener
{
    private IViewPart viewPart;
    private Class<?> type;
    private ISelectionService selectionService;
    private List<ViewInputListener> listeners = new CopyOnWriteArrayList<ViewInputListener>();
    private Object input;
    private boolean isEnabled = true;

    /**
     * Constructor
     * 
     * @param viewPart the view whose input is handled
     * @param type the type a selected element must adapt to, to become the input
     */
    public ViewPartInputHandler(IViewPart viewPart, Class<?> type)
    {
        this.viewPart = viewPart;
        this.type = type;
        this.selectionService = viewPart.getSite().getWorkbenchWindow().getSelectionService();
        this.selectionService.addPostSelectionListener(this);
        // The current selection gives the first input
        setSelection(selectionService.getSelection());
    }

    /**
     * Adds a listener; it is told the current input at once, if there is one
     * 
     * @param listener the listener
     */
    public void addViewInputListener(ViewInputListener listener)
    {
        listeners.add(listener);
        if (input != null)
        {
            listener.viewInputChanged(input);
        }
    }

    /**
     * Removes a listener; the handler stops following the selection once no listener is left
     * 
     * @param listener the listener
     */
    public void removeViewInputListener(ViewInputListener listener)
    {
        listeners.remove(listener);
        if (listeners.isEmpty())
        {
            selectionService.removePostSelectionListener(this);
        }
    }

    /**
     * @return the current input (may be null)
     */
    public Object getInput()
    {
        return input;
    }

    /**
     * @return whether the handler follows the selection
     */
    public boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * @param isEnabled whether the handler follows the selection; enabling takes the current
     *            selection at once
     */
    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
        if (isEnabled)
        {
            setSelection(selectionService.getSelection());
        }
    }

    /*
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart,
     * org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection)
    {
        // The view's own selection never changes its input
        if (!isEnabled || part == viewPart)
        {
            return;
        }
        setSelection(selection);
    }

    /**
     * Takes the first element of the selection as input when it adapts to the type
     * 
     * @param selection the selection
     */
    private void setSelection(ISelection selection)
    {
        if (!(selection instanceof IStructuredSelection) || selection.isEmpty())
        {
            return;
        }
        Object element = ((IStructuredSelection)selection).getFirstElement();
        if (element == input || PluginUtils.adapt(element, type) == null)
        {
            return;
        }
        input = element;
        for (ViewInputListener listener : listeners)
        {
            listener.viewInputChanged(input);
        }
    }

    /**
     * Toggles whether the view follows the selection
     */
    public class ToggleEnabledAction extends Action
    {
        /**
         * Constructor
         */
        public ToggleEnabledAction()
        {
            super("Link with Selection", AS_CHECK_BOX);
            setToolTipText("Link with Selection");
            setImageDescriptor(PlatformImage.IMG_ELCL_SYNCED.getImageDescriptor(true));
            setDisabledImageDescriptor(PlatformImage.IMG_ELCL_SYNCED.getImageDescriptor(false));
            setChecked(ViewPartInputHandler.this.isEnabled);
        }

        /*
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run()
        {
            // The handler's setEnabled, not the action's own
            ViewPartInputHandler.this.setEnabled(isChecked());
        }
    }
}
