/*
 * Shows the tags of the folder node selected elsewhere in the workbench, in a table built by
 * TagsTable. A ViewPartInputHandler tracks selections that adapt to IRTBFolderNode and notifies
 * both the view and its AllAction. The view then sets that selection as the table input, and the
 * action enables itself once an input exists. Running the action replaces the input with an
 * RTBRepositoryQuery over the current input. createPartContents must run before dispose,
 * saveState, setFocus or refresh, because those methods use the fields it sets.
 */
package com.evrono.scm.eclipse.team.ui.views.tags;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBContextMenu;
import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.views.RTBRepositoryQuery;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.eclipse.ui.view.AbstractViewPart;
import com.evrono.scm.eclipse.ui.view.input.ViewInputListener;
import com.evrono.scm.eclipse.ui.view.input.ViewPartInputHandler;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * The tags view
 */
public class TagsView extends AbstractViewPart implements Refreshable, ViewInputListener {
    /**
     * The view id is the fully qualified class name.
     */
    public static final String ID = TagsView.class.getName();

    private TableViewer tableViewer;
    private AllAction allAction;
    private ViewPartInputHandler viewPartInputHandler;

    /**
     * Constructor
     */
    public TagsView() {
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#dispose()
     */
    @Override
    public void dispose() {
        super.dispose();
        // Unregisters the two listeners added in createPartContents, so the handler stops
        // notifying a disposed view.
        viewPartInputHandler.removeViewInputListener(this);
        viewPartInputHandler.removeViewInputListener(allAction);
    }

    /**
     * @see org.eclipse.ui.part.ViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento) {
        // Writes the table's state into the memento; on restore a memento is passed to
        // TagsTable.createTableViewer, which hands it to layoutColumns.
        UIUtils.store(tableViewer.getTable(), memento);
    }

    /**
     * @see AbstractViewPart#createPartContents(Composite,IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {

        // Create the table viewer
        tableViewer = TagsTable.createTableViewer(parent, memento);

        // Create the action to view all tags
        allAction = new AllAction();

        // The View Part Input Handler enables selection tracking
        viewPartInputHandler = new ViewPartInputHandler(this, IRTBFolderNode.class);
        // Registers two listeners: the view puts each new input into the table, and AllAction
        // enables or disables itself from the same input.
        viewPartInputHandler.addViewInputListener(this);
        viewPartInputHandler.addViewInputListener(allAction);

        // Set the selection provider
        getSite().setSelectionProvider(tableViewer);

        // Create the context menu
        new RTBContextMenu(getSite(), tableViewer);

        // Contribute to the toolbar
        IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
        toolBarManager.add(new Separator("additions"));
        // ToggleEnabledAction is an inner class of the handler, so it must be created through that
        // handler instance.
        toolBarManager.add(viewPartInputHandler.new ToggleEnabledAction());
        toolBarManager.add(new Separator("content"));
        // The "content" group must exist before appendToGroup can place the action in it, hence
        // the separator added just above.
        toolBarManager.appendToGroup("content", allAction);
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus() {
        tableViewer.getTable().setFocus();
    }

    /**
     * @see ViewInputListener#viewInputChanged(Object)
     */
    @Override
    public void viewInputChanged(Object input) {
        // The table input is either the tracked folder selection or whatever the handler passes,
        // which may be null.
        tableViewer.setInput(input);
    }

    /**
     * @see Refreshable#refresh()
     */
    @Override
    public void refresh() {
        // Clears the selection before the input is set again, so no rows stay selected across the
        // rebuild.
        tableViewer.getTable().deselectAll();
        // Setting the same input again makes the viewer rebuild its rows from the content
        // provider.
        tableViewer.setInput(tableViewer.getInput());
    }

    /**
     * All Action
     */
    private class AllAction extends PluginAction implements ViewInputListener {

        /**
         * Constructor
         */
        private AllAction() {
            super(0, TagsView.this);
            setImageDescriptor(RTBIcon.TAG_ALL.getImageDescriptor(true));
            setToolTipText("Show All Tags");
            // Starts disabled; it is enabled only when viewInputChanged receives a non-null input.
            setEnabled(false);
        }

        /**
         * @see ViewInputListener#viewInputChanged(Object)
         */
        @Override
        public void viewInputChanged(Object input) {
            setEnabled(input != null);
        }

        /**
         * @see PluginAction#runAction()
         */
        @Override
        protected void runAction() {
            // Wraps the current input, usually a folder node, in an RTBRepositoryQuery, so the
            // table shows repository-wide tags as the tooltip describes.
            tableViewer.setInput(new RTBRepositoryQuery(tableViewer.getInput()));
        }
    }
}
