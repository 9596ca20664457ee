/*
 * Hosts the branches table in a workbench view whose input comes from a ViewPartInputHandler
 * restricted to IRTBFolderNode. Both the view and its AllAction listen for input changes. The view
 * pushes each new input into the table, and the action is enabled only while the input is
 * non-null. Running the action replaces the input with an RTBRepositoryQuery wrapping the current
 * one, and refresh re-sets the current input. The handler and action are created in
 * createPartContents and unregistered in dispose.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBContextMenu;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.project.configure.ConfigureProjectDropTarget;
import com.evrono.scm.eclipse.team.ui.views.RTBRepositoryQuery;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.ui.view.AbstractViewPart;
import com.evrono.scm.eclipse.ui.view.input.ViewInputListener;
import com.evrono.scm.eclipse.ui.view.input.ViewPartInputHandler;

import java.util.logging.Level;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * 
 * Responsible for providing a UI view that displays branches for the selected node in a repository.
 * 
 */
public class BranchesView extends AbstractViewPart implements Refreshable, ViewInputListener {

    public static final String ID = BranchesView.class.getName();
    private TableViewer tableViewer;
    private AllAction allAction;
    private ViewPartInputHandler viewPartInputHandler;

    @Override
    public void dispose() {
        super.dispose();
        // Remove the listeners when the view is disposed
        viewPartInputHandler.removeViewInputListener(this);
        // Every listener added in createPartContents is removed here.
        viewPartInputHandler.removeViewInputListener(allAction);
    }

    @Override
    public void saveState(IMemento memento) {
        // Saves the table's state into the view memento.
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        // Create this view's widgets
        tableViewer = BranchesTable.createTableViewer(parent, memento);
        // The action must exist before it is registered as an input listener two lines below.
        allAction = new AllAction();
        viewPartInputHandler = new ViewPartInputHandler(this, IRTBFolderNode.class);
        viewPartInputHandler.addViewInputListener(this);
        viewPartInputHandler.addViewInputListener(allAction);
        getSite().setSelectionProvider(tableViewer);
        new RTBContextMenu(getSite(), tableViewer);
        IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
        // Named separators create the toolbar groups; appendToGroup on "content" needs that
        // separator to be added first.
        toolBarManager.add(new Separator("additions"));
        toolBarManager.add(viewPartInputHandler.new ToggleEnabledAction());
        toolBarManager.add(new Separator("content"));
        toolBarManager.appendToGroup("content", allAction);
        new ConfigureProjectDropTarget(tableViewer.getTable());
    }

    @Override
    public void setFocus() {
        tableViewer.getTable().setFocus();
    }

    @Override
    public void viewInputChanged(Object input) {
        tableViewer.setInput(input);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        tableViewer.getTable().deselectAll();
        // Setting the same input again makes the viewer ask the content provider for its elements
        // anew, so the query runs again; the selection is cleared first.
        tableViewer.setInput(tableViewer.getInput());
    }

    /**
     * 
     * Responsible for displaying all the branches in a repository
     * 
     */
    private class AllAction extends PluginAction implements ViewInputListener {

        /**
         * Constructor
         */
        private AllAction() {
            super(0, BranchesView.this);
            setImageDescriptor(RTBIcon.BRANCH_ALL.getImageDescriptor(true));
            setToolTipText("Show All Branches");
            // Stays disabled until viewInputChanged reports a non-null input.
            setEnabled(false);
        }

        @Override
        public void viewInputChanged(Object input) {
            setEnabled(input != null);
        }

        @Override
        protected void runAction() {
            try {
                // Wraps whatever input the table currently holds. Failures, including those from
                // the query constructor, are reported through RTBTeamUIUtils.handle instead of
                // propagating.
                tableViewer.setInput(new RTBRepositoryQuery(tableViewer.getInput()));
            } catch (Exception e) {
                RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }
}
