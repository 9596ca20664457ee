/*
 * Shows a workspace's releases in a property table above a read-only pane holding the selected
 * release's user note, split by a vertical sash. Workspace selections set the input of both the
 * view and the table through a selection handler, while the content provider fetches releases in
 * batches, with its batch actions added to this view. Rows can be dragged out of the table, and
 * the delete action deletes each selected deletable, removes its row from the provider's results,
 * then refreshes the view and fires a repository change event.
 */
package com.evrono.scm.views.releases;

import com.evrono.scm.actions.delete.SCMDeleteAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

public class ReleasesView extends SCMViewPart
{
    public static final String ID = ReleasesView.class.getName();
    private SashForm sashForm;
    private TableViewer tableViewer;
    private Text releaseNotesText;
    /**
     * Kept in a field so the delete action can remove rows from its results without running a new
     * query.
     */
    private ReleasesContentProvider releasesContentProvider;

    @Override
    public void saveState(IMemento memento)
    {
        // Saves the table layout and sash weights, which are restored from the memento when the
        // part is created.
        UIUtils.store(tableViewer.getTable(), memento);
        UIUtils.store(sashForm, memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        // Setup
        createStickyComposite(parent);

        // Sash
        sashForm = new SashForm(parent, SWT.SMOOTH | SWT.VERTICAL);
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create Table
        this.releasesContentProvider = new ReleasesContentProvider();
        // Columns come from the XML resource at this path; the memento restores the saved table
        // state.
        tableViewer = new SCMPropertyTableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION,
            "/xml/views/releases/Table.xml", memento);
        tableViewer.setContentProvider(this.releasesContentProvider);
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent evt)
            {
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                // Starts empty so that clearing the selection also clears the notes pane.
                String notes = "";
                if (!structuredSelection.isEmpty())
                {
                    IRelease release = (IRelease) structuredSelection.getFirstElement();
                    notes = release.getProperty("user-note").toString();
                }
                releaseNotesText.setText(notes);
            }
        });
        // Create Text
        releaseNotesText = new Text(sashForm, SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL | SWT.WRAP);
        // if the saved weights didn't work
        if (!UIUtils.load(sashForm, memento)) sashForm.setWeights(new int[]
        { 80, 20 });

        // Makes the table's selection visible to the workbench, which the context menu and other
        // views use.
        getSite().setSelectionProvider(tableViewer);
        // Reacts to workspace selections; both this view and the table are registered as handlers
        // for the new input.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IWorkspace.class);
        repositorySelectionHandler.addInputHandler(this);
        // Ducker presents the table viewer as an InputHandler so it receives the selected
        // workspace directly.
        repositorySelectionHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);
        repositorySelectionHandler.addReloadAction(this);
        // This will ensure we adhere to batch actions
        this.releasesContentProvider.addBatchActions(this);
        // Drag and Drop support
        DNDObjectDragSource dndDragSource = new DNDObjectDragSource(tableViewer.getTable());
        // Ties the drag source to the global copy action of this view site.
        dndDragSource.setGlobalCopyAction(getViewSite());
        // Context Menu contributions
        new SCMContextMenu(getViewSite(), tableViewer);
    }

    @Override
    protected void retargetGlobalActions()
    {
        super.retargetGlobalActions();

        // Set retarget actions
        DeleteAction deleteAction = new DeleteAction();
        // Registered as the view's global delete action and added to the content group of the
        // toolbar.
        PluginUtils.setGlobalAction(getViewSite(), deleteAction);
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, deleteAction);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus()
    {
        tableViewer.getControl().setFocus();
    }

    private class DeleteAction extends SCMDeleteAction
    {
        /**
         * Filled by isValidSelection and consumed by both run methods, so a run depends on an
         * earlier validation call.
         */
        private Deletable[] deletables;
        
        private DeleteAction()
        {
            super(ReleasesView.this.getViewSite().getPart());
        }

        @Override
        protected boolean isValidSelection()
        {
            // Captures the selection adapted to Deletable before the superclass does its own
            // validation.
            this.deletables = getAdaptedObjects(Deletable.class);
            return super.isValidSelection();
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.actions.delete.SCMDeleteAction#runAction()
         */
        @Override
        protected void runAction() throws Exception
        {
            try
            {
                for (Deletable deletable : this.deletables)
                {
                    // The row index is looked up before the delete and used to remove the row
                    // afterwards.
                    int index = ReleasesView.this.releasesContentProvider.indexOfResult(deletable);
                    deletable.delete();
                    ReleasesView.this.releasesContentProvider.removeResult(index);
                }
            }
            finally
            {
                // The finally block refreshes the view and fires a change event even if a delete
                // throws.
                PluginUtils.refreshActiveView(ReleasesView.ID);
                RepositoryEventProvider.fireChange(getClass());
            }
        }
        
        @Override
        protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception
        {
            try
            {
                // One unit of work is counted for each deletable.
                progressMonitor.beginTask("Deleting Releases", this.deletables.length);
                for (Deletable deletable : this.deletables)
                {
                    // Cancelling stops before the remaining items are deleted; the finally block
                    // still refreshes the view and fires the change event.
                    if (progressMonitor.isCanceled()) return;
                    progressMonitor.worked(1);
                    int index = ReleasesView.this.releasesContentProvider.indexOfResult(deletable);
                    deletable.delete();
                    ReleasesView.this.releasesContentProvider.removeResult(index);
                }
            }
            finally
            {
                PluginUtils.refreshActiveView(ReleasesView.ID);
                RepositoryEventProvider.fireChange(getClass());
            }
        }
    }
}
