package com.evrono.scm.eclipse.ui.action.refresh;

import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.image.SharedIcon;

import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Calls refresh() on every Refreshable, taken either from the current selection or from an
 * explicitly set list.
 */
public class RefreshAction extends PluginAction {

    /** The refreshables */
    private Refreshable[] refreshables;

    /**
     * Constructs this object with no workbench part
     */
    public RefreshAction() {
        super(6);
    }

    /**
     * Constructs this object with a workbench part
     * 
     * @param workbenchPart
     */
    public RefreshAction(IWorkbenchPart workbenchPart) {
        super(6, workbenchPart);
    }

    /**
     * Constructs this object with a set of refreshables
     * 
     * @param refreshables
     */
    public RefreshAction(Refreshable... refreshables) {
        super(6);
        // initialize() disables the action, so it must run before setRefreshables, which then
        // enables it when the list is non-empty.
        initialize();
        setRefreshables(refreshables);
    }

    /**
     * Sets the refreshables
     * 
     * @param refreshables
     */
    public void setRefreshables(Refreshable... refreshables) {
        this.refreshables = refreshables;
        // An empty list disables the action.
        setEnabled(refreshables.length > 0);
    }

    @Override
    protected void initialize() {

        setId(ActionFactory.REFRESH.getId());
        setText("Refresh");
        setImageDescriptor(SharedIcon.REFRESH.getImageDescriptor());
        setEnabled(false);
    }

    @Override
    protected boolean isValidSelection() {
        // A selection check replaces any refreshables that were set explicitly.
        refreshables = getAdaptedObjects(Refreshable.class);
        if (refreshables.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        for (Refreshable refreshable : refreshables) {
            refreshable.refresh();
        }
    }
}
