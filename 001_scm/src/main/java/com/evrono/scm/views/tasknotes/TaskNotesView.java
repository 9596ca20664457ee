/*
 * Shows the notes of the selected task in a table and lets the user delete them.
 * createPartContents builds the table from an XML column description plus the saved memento and
 * feeds it a batching notes content provider. It routes task selections to both the view and the
 * table. A RepositoryEventHandler reruns the notes query on repository changes. The inner
 * DeleteAction deletes selected notes and removes their rows from that same provider, and
 * saveState writes the table layout back into the memento.
 */
package com.evrono.scm.views.tasknotes;

import com.evrono.scm.actions.delete.SCMDeleteAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Displays the notes of a task in a table.
 */
public class TaskNotesView extends SCMViewPart
{
    public static final String ID = TaskNotesView.class.getName();

    private TableViewer tableViewer;
    /**
     * Shared by the table, the event handler's refresh and the delete action, so reloads and row
     * removals all act on one result list.
     */
    private TaskNotesContentProvider notesContentProvider;

    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    public void saveState(IMemento memento)
    {
        // Save the current table layout
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        // Create the sticky composite
        createStickyComposite(parent);

        // Created before the table so the same instance can be set on the viewer and captured by
        // the anonymous event handler below.
        notesContentProvider = new TaskNotesContentProvider();

        // Create the table viewer
        tableViewer = new SCMPropertyTableViewer(parent, SWT.FULL_SELECTION | SWT.MULTI,
            "/xml/views/tasknotes/Table.xml", memento);
        // The table takes no separate label provider here; it gets only this content provider.
        tableViewer.setContentProvider(notesContentProvider);
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        getSite().setSelectionProvider(tableViewer);
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, ITask.class);
        repositorySelectionHandler.addInputHandler(this); // update for PlatformUI selection
        // update for table viewer selection
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this); // update action toggling

        // Add content provider actions to this view
        notesContentProvider.addBatchActions(this);

        // Drag support is attached to the table, and the global copy action is bound to this same
        // drag source.
        DNDObjectDragSource dragSource = new DNDObjectDragSource(tableViewer.getTable());
        dragSource.setGlobalCopyAction(getViewSite());

        // The refresh override first feeds the view's current input back into the provider, so the
        // notes are queried again before the base handler refreshes.
        RepositoryEventHandler eventHandler = new RepositoryEventHandler(this)
        {
            @Override
            public void refresh()
            {
                // Passing null as the old input treats the current input as newly set, even when
                // the task has not changed.
                notesContentProvider.inputChanged(tableViewer, null, TaskNotesView.this.getInput());
                super.refresh();
            }
        };
        eventHandler.setIgnoreVisible(true);
        eventHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, tableViewer));

        // Add the context menu to the table viewer
        new SCMContextMenu(getViewSite(), tableViewer);
    }

    /**
     * Each call makes a new DeleteAction, registers it as the site's global action and appends it
     * to the toolbar's content group.
     */
    @Override
    protected void retargetGlobalActions()
    {
        super.retargetGlobalActions();

        DeleteAction deleteAction = new DeleteAction();
        PluginUtils.setGlobalAction(getViewSite(), new IAction[] { deleteAction });
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, deleteAction);
    }

    @Override
    public void setFocus()
    {
        // Set the focus to the table viewer
        tableViewer.getControl().setFocus();
    }

    /*----------------------------------------------------------------------------------*/
    /* Inner Classes */
    /*----------------------------------------------------------------------------------*/

    private class DeleteAction extends SCMDeleteAction
    {
        /**
         * Filled by isValidSelection from the current selection and read later by the run methods,
         * so a run must follow a validity check on the same selection.
         */
        private Deletable[] deletables;

        private DeleteAction()
        {
            super(TaskNotesView.this.getViewSite().getPart());
        }

        @Override
        protected boolean isValidSelection()
        {
            // The selection is adapted before the superclass check, so deletables always reflects
            // the latest selection, even when that selection turns out invalid.
            this.deletables = (Deletable[]) getAdaptedObjects(Deletable.class);
            return super.isValidSelection();
        }

        @Override
        protected void runAction() throws Exception
        {
            try
            {
                for (Deletable deletable : deletables)
                {
                    // The index is found while the note is still listed and used to drop its row
                    // only after delete returns; if delete throws, that row stays and the loop
                    // ends.
                    int index = notesContentProvider.indexOfResult(deletable);
                    deletable.delete();
                    notesContentProvider.removeResult(index);
                }
            }
            finally
            {
                // The finally block refreshes the view and fires a repository change even after a
                // partial failure, so the table shows whatever was already deleted.
                PluginUtils.refreshActiveView(TaskNotesView.ID);
                RepositoryEventProvider.fireChange(getClass());
            }
        }

        @Override
        protected void runActionWithProgress(IProgressMonitor monitor) throws Exception
        {
            try
            {
                // One unit of work per note; for example, three selected notes give a total of 3,
                // and each step calls worked(1).
                monitor.beginTask("Deleting Notes", deletables.length);
                for (Deletable deletable : deletables)
                {
                    // Cancelling stops before the next note; notes already deleted stay deleted,
                    // and the finally block still refreshes.
                    if (monitor.isCanceled())
                    {
                        break;
                    }
                    // Progress is reported before the delete, so the bar advances even for a note
                    // whose delete then throws.
                    monitor.worked(1);
                    int index = notesContentProvider.indexOfResult(deletable);
                    deletable.delete();
                    notesContentProvider.removeResult(index);
                }
            }
            finally
            {
                PluginUtils.refreshActiveView(TaskNotesView.ID);
                RepositoryEventProvider.fireChange(getClass());
            }
        }
    }
}
