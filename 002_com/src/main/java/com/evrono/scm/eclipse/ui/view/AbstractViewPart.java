package com.evrono.scm.eclipse.ui.view;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.delete.DeleteAction;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * Provides a view part that keeps its memento and persists the state of its tool bar actions.
 */
public abstract class AbstractViewPart extends ViewPart {

    private IMemento memento;
    private Map<String, IAction> toolBarActions;

    /*
     * @see IViewPart#init(IViewSite,IMemento)
     */
    @Override
    public void init(IViewSite viewSite, IMemento memento) throws PartInitException {
        // Kept because createPartControl and addToolBarAction run after init and read saved state
        // from it. Eclipse passes null when the part has no saved state.
        this.memento = memento;
        super.init(viewSite, memento);
    }

    /*
     * @see IWorkbenchPart#saveState(IMemento)
     */
    @Override
    public void saveState(IMemento memento) {
        // Only actions that were added with a non-null id are stored. If none had an id, nothing
        // is written.
        if (toolBarActions != null) {
            for (String id : toolBarActions.keySet()) {
                UIUtils.store(toolBarActions.get(id), memento, id);
            }
        }
    }

    /*
     * @see IWorkbenchPart#createPartControl(Composite)
     */
    @Override
    public final void createPartControl(Composite parent) {
        // This method is final so that every subclass receives the memento captured in init.
        createPartControl(parent, memento);
    }

    /*
     * Creates the part control using the given memento.
     */
    protected void createPartControl(Composite parent, IMemento memento) {
        createPartContents(parent, memento);
        // add the global delete action
        DeleteAction.addGlobalAction(getViewSite());
    }

    /*
     * Creates the content for this object
     */
    protected abstract void createPartContents(Composite parent, IMemento memento);

    /**
     * @param action the action to add to the tool bar
     */
    protected void addToolBarAction(IAction action) {
        String id = action.getId();
        // An action without an id is still added to the tool bar, but its state is neither loaded
        // nor saved.
        if (id != null) {
            // load previous settings
            UIUtils.load(action, memento, id);
            // Keep track of the actions
            if (toolBarActions == null) {
                toolBarActions = new HashMap<String, IAction>();
            }
            toolBarActions.put(id, action);
        }
        getViewSite().getActionBars().getToolBarManager().add(action);
    }
}
