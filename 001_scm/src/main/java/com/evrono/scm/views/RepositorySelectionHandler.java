/*
 * Feeds a view's input from the single element selected in other workbench parts, accepting it
 * when it adapts to a configured class or is an instance of it, under flags for enabled, sticky,
 * adaptable and strict matching. Opening the view registers the handler as a page selection
 * listener, and closing the view removes it; when the view becomes visible, the page's current
 * selection is replayed. Selections reach checkSelection, which calls setInput from the base
 * handler and reports whether the input changed. Optional check-box actions flip the enabled and
 * sticky flags. An optional history keeps a stack of earlier inputs: Forward moves to the element
 * selected inside the view itself and pushes the old input, Back pops it, and an outside selection
 * that changes the input clears the stack.
 */
package com.evrono.scm.views;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.image.SharedIcon;

import java.util.Stack;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Receives and handles workbench part selection events for a specific repository type.
 * Unless this.strictType, a selected object that adapts to the type sets this.input to the adapted object,
 * or to the selected object itself if this.adaptable.
 * A selected object that is an instance of the type (checked when NOT this.adaptable or this.strictType)
 * replaces this.input.
 * Otherwise, if this.sticky, then this.input is unchanged.
 * Otherwise, if NOT this.sticky, then this.input is set to null.
 */
public class RepositorySelectionHandler extends RepositoryEventHandler implements ISelectionListener
{

    /**
     * Class that a selected element must adapt to, or be an instance of, before it can become the
     * input.
     */
    private Class type;
    /**
     * When true, a selection that matches neither way leaves the current input in place instead of
     * clearing it.
     */
    private boolean isSticky = true;
    private boolean isEnabled = true;
    /**
     * When true and not strict, a successful adaptation sets the input to the original selected
     * element rather than the adapted object, and the direct instance check is skipped.
     */
    private boolean isAdaptable;
    /**
     * When true, adaptation is never tried and only a direct instance of type is accepted.
     */
    private boolean isStrictType = false;
    /**
     * Null until getHistoryActions or addHistoryActions runs; while null, selectionChanged has no
     * stack to clear.
     */
    private History history;

    public RepositorySelectionHandler(IViewPart viewPart, Class type)
    {
        super(viewPart);
        this.type = type;
    }

    public void setSticky(boolean isSticky)
    {
        this.isSticky = isSticky;
    }

    public boolean isSticky()
    {
        return isSticky;
    }

    public void setEnabled(boolean isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public void setAdaptable(boolean isAdaptable)
    {
        this.isAdaptable = isAdaptable;
    }

    public boolean isAdaptable()
    {
        return isAdaptable;
    }

    public void setStrictType(boolean isStrictType)
    {
        this.isStrictType = isStrictType;
    }

    public boolean isStrictType()
    {
        return isStrictType;
    }

    /**
     * Only the enabled toggle is appended to the view toolbar; the sticky toggle is returned with
     * it for the caller to place.
     */
    public IAction[] addToggleActions(IViewPart viewPart)
    {
        ToggleEnabledAction toggleEnabledAction = new ToggleEnabledAction();
        ToggleStickyAction toggleStickyAction = new ToggleStickyAction();
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.VIEW, toggleEnabledAction);
        return new IAction[] { toggleEnabledAction, toggleStickyAction };
    }

    /**
     * Starts a new history and returns its back and forward actions for the caller to place.
     */
    public IAction[] getHistoryActions()
    {
        // Calling this again replaces the history, so selectionChanged then clears only the newest
        // stack.
        history = new History();
        return new IAction[] { history.backAction, history.forwardAction };
    }

    /**
     * @return a new sticky toggle for the caller to place
     */
    public IAction createToggleStickyAction()
    {
        return new ToggleStickyAction();
    }

    public IAction[] addHistoryActions(IViewPart viewPart)
    {
        // Same fresh history as getHistoryActions, also placed in the navigation group; the
        // actions carry the workbench Back and Forward ids.
        history = new History();
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.NAVIGATION, history.backAction);
        UIUtils.appendToToolBar(viewPart, UIUtils.ToolBarGroup.NAVIGATION, history.forwardAction);
        PluginUtils.setGlobalAction(viewPart.getViewSite(), new IAction[] {
            history.backAction,
            history.forwardAction });
        return new IAction[] { history.backAction, history.forwardAction };
    }

    @Override
    public void partOpened(IWorkbenchPartReference workbenchPartReference)
    {
        super.partOpened(workbenchPartReference);
        // The base handler's bookkeeping runs first, and only this handler's own view starts
        // listening.
        if (isViewPart(workbenchPartReference))
        {
            viewPart.getSite().getPage().addSelectionListener(this);
        }
    }

    @Override
    public void partClosed(IWorkbenchPartReference workbenchPartReference)
    {
        super.partClosed(workbenchPartReference);
        if (isViewPart(workbenchPartReference))
        {
            // Pairs with the registration in partOpened, so a closed view stops receiving
            // selections.
            viewPart.getSite().getPage().removeSelectionListener(this);
        }
    }

    public void partVisible(IWorkbenchPartReference workbenchPartReference)
    {
        if (isViewPart(workbenchPartReference))
        {
            IWorkbenchPage workbenchPage = viewPart.getSite().getPage();
            // Lets a view shown again pick up what was selected while it was hidden; if the active
            // part is this view, selectionChanged ignores it.
            selectionChanged(workbenchPage.getActivePart(), workbenchPage.getSelection());
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IWorkbenchPart workbenchPart, ISelection selection)
    {
        // Selections made while the Link with Selection toggle is off are dropped, not queued.
        if (!isEnabled)
        {
            return;
        }
        // Don't process selection from this View
        if (workbenchPart == viewPart)
        {
            return;
        }
        // Only handle structured selections
        if (!(selection instanceof IStructuredSelection))
        {
            return;
        }
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        // Only handle single selections
        if (structuredSelection.size() != 1)
        {
            // Empty and multiple selections leave the input untouched, even when not sticky.
            return;
        }
        // History is cleared only when the input actually changed, including to null, because the
        // back stack describes steps from the current input; a sticky miss keeps it.
        boolean clearHistory = checkSelection(structuredSelection.getFirstElement());
        if (history != null && clearHistory)
        {
            history.clear();
        }
    }

    /**
     * @param selection is the selected object from a completed selection
     * @return true if the input was set, false otherwise
     */
    private boolean checkSelection(Object selection)
    {
        // Restored in finally, so the previous cursor returns even if adapt or setInput throws.
        Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
        try
        {
            if (!isStrictType)
            {
                // With adaptable false, an element that adapts becomes input as the adapted
                // object; with adaptable true, the element itself becomes input.
                Object adapted = PluginUtils.adapt(selection, type);
                if (adapted != null)
                {
                    setInput(isAdaptable ? selection : adapted);
                    return true;
                }
            }
            // Reached when strict or when adaptation returned null; an adaptable, non-strict
            // handler skips the instance test and treats failed adaptation as a miss.
            if ((!isAdaptable || isStrictType) && type.isInstance(selection))
            {
                setInput(selection);
                return true;
            }
            else if (isSticky)
            {
                // Sticky miss: the input is kept, and false tells callers neither to clear nor to
                // push history.
                return false;
            }
            // Non-sticky miss clears the input and returns true because the input changed.
            setInput(null);
            return true;
        }
        finally
        {
            UIUtils.setCursor(cursor);
        }
    }

    /**
     * Its checked state is the isEnabled flag: overriding setChecked keeps the field in step with
     * every change, and the constructor's call only mirrors the current value.
     */
    private class ToggleEnabledAction extends Action
    {

        private ToggleEnabledAction()
        {
            super("Link with Selection", IAction.AS_CHECK_BOX);
            setImageDescriptor(SharedIcon.ARROWS_HORIZONTAL.getImageDescriptor());
            setChecked(isEnabled);
        }

        @Override
        public void setChecked(boolean isChecked)
        {
            super.setChecked(isChecked);
            isEnabled = isChecked;
        }
    }

    /**
     * Same pattern as the enabled toggle, bound to isSticky.
     */
    private class ToggleStickyAction extends Action
    {

        private ToggleStickyAction()
        {
            super("Toggle Sticky", IAction.AS_CHECK_BOX);
            setImageDescriptor(SharedIcon.PIN.getImageDescriptor());
            setChecked(isSticky);
        }

        @Override
        public void setChecked(boolean isChecked)
        {
            super.setChecked(isChecked);
            isSticky = isChecked;
        }
    }

    private class History
    {

        /**
         * Earlier inputs with the one to return to on top; an entry is null when the view had no
         * input.
         */
        private Stack stack = new Stack();
        private IAction backAction = new BackAction();
        private IAction forwardAction = new ForwardAction();

        private void clear()
        {
            stack.clear();
            // Back's run pops without checking, so keeping it disabled while the stack is empty is
            // what stops it popping an empty stack.
            backAction.setEnabled(false);
        }

        private class BackAction extends Action
        {

            public BackAction()
            {
                super("Back", IAction.AS_PUSH_BUTTON);
                setImageDescriptor(SharedIcon.ARROW_LEFT.getImageDescriptor());
                setId(ActionFactory.BACK.getId());
                setEnabled(false);
            }

            @Override
            public void run()
            {
                // A null entry means there was no input before, so the input is cleared directly;
                // any other entry goes back through checkSelection, where a sticky miss leaves the
                // current input.
                Object previous = stack.pop();
                if (previous == null)
                {
                    setInput(null);
                }
                else
                {
                    checkSelection(previous);
                }
                setEnabled(stack.size() != 0);
            }
        }

        private class ForwardAction extends Action
        {

            public ForwardAction()
            {
                super("Forward", IAction.AS_PUSH_BUTTON);
                setImageDescriptor(SharedIcon.ARROW_RIGHT.getImageDescriptor());
                setId(ActionFactory.FORWARD.getId());
                setEnabled(false);
            }

            @Override
            public void run()
            {
                // Reads the selection inside this view, which selectionChanged ignores, so this is
                // how the view steps into one of its own elements.
                ISelectionProvider selectionProvider = viewPart.getSite().getSelectionProvider();
                if (selectionProvider == null)
                {
                    return;
                }
                ISelection selection = selectionProvider.getSelection();
                if (selection.isEmpty() || !(selection instanceof IStructuredSelection))
                {
                    return;
                }
                // Read before checkSelection replaces it, and pushed only if the input changed, so
                // a sticky miss adds no entry.
                Object input = getInput();
                if (checkSelection(((IStructuredSelection) selection).getFirstElement()))
                {
                    stack.push(input);
                    backAction.setEnabled(true);
                }
            }
        }
    }
}
