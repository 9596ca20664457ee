/*
 * Shows the labs of the selected task in a property table above a read-only notes pane, split by a
 * vertical sash. Task selections reach the view through a selection handler that calls setInput,
 * and only task inputs are passed on to the table. Repository events re-run the content provider's
 * query against the view's current input before the default refresh. Selecting a lab fills the
 * notes pane from its upd-notes property, and refresh rebuilds that text from the current
 * selection. The delete action is valid only while every selected lab belongs to the repository's
 * active task; it deletes each item, drops it from the provider's results and then refreshes this
 * view.
 */
package com.evrono.scm.views.lab;

import com.evrono.scm.actions.delete.SCMDeleteAction;
import com.evrono.scm.actions.refresh.SCMRefreshAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyViewerComparator;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.delete.Deletable;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositoryLabelProvider;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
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
import org.eclipse.ui.IViewSite;

public class LabView extends SCMViewPart implements RepositoryListener, Refreshable
{
    /**
     * Used to find and refresh this view once deletions finish.
     */
    public static final String ID = LabView.class.getName();
    private SashForm sashForm;
    private TableViewer tableViewer;
    private Text taskText;
    /**
     * Kept in a field so the event handler can re-run its query and the delete action can remove
     * rows from its results directly.
     */
    private LabContentProvider labContentProvider;

    @Override
    public void saveState(IMemento memento)
    {
        // Table layout and sash weights are written here and read back in createPartContents,
        // through the memento passed to the table viewer and through UIUtils.load.
        UIUtils.store(tableViewer.getTable(), memento);
        UIUtils.store(sashForm, memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        createStickyComposite(parent);

        sashForm = new SashForm(parent, SWT.SMOOTH | SWT.VERTICAL);
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Columns come from the XML resource at this path, and the memento restores the table
        // state saved in saveState.
        tableViewer = new SCMPropertyTableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION, "/xml/views/lab/Table.xml",
            memento)
        {
        };
        this.labContentProvider = new LabContentProvider();
        tableViewer.setContentProvider(this.labContentProvider);
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent evt)
            {
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                // An empty selection leaves the previous notes text in place; only refresh clears
                // it.
                if (!structuredSelection.isEmpty())
                {
                    ILab lab = (ILab) structuredSelection.getFirstElement();
                    taskText.setText(lab.getProperty("upd-notes").toString());
                }
            }
        });
        // The cast relies on the property table viewer having installed a
        // PropertyViewerComparator; rows are sorted by the labObject property.
        PropertyViewerComparator comparator = (PropertyViewerComparator) tableViewer.getComparator();
        comparator.setPropertyName("labObject");

        RepositoryLabelProvider.enableBolding(tableViewer, ITask.class);

        // Created after the table, so it is the sash's second child and takes the second weight.
        taskText = new Text(sashForm, SWT.BORDER | SWT.READ_ONLY | SWT.V_SCROLL | SWT.WRAP);
        // When no saved weights can be loaded, the split defaults to 80 for the table and 20 for
        // the notes.
        if (!UIUtils.load(sashForm, memento)) sashForm.setWeights(new int[]
        { 80, 20 });
        // View Site setup
        getSite().setSelectionProvider(tableViewer);

        // wire up event handlers
        RepositoryEventHandler repositoryEventHandler = new RepositoryEventHandler(this)
        {
            @Override
            public void refresh()
            {
                // Re-runs the lab query for the view's current input so the rows reflect
                // repository changes, then does the normal refresh.
                labContentProvider.inputChanged(tableViewer, null, LabView.this.getInput());
                super.refresh();
            }
        };
        repositoryEventHandler.setIgnoreVisible(true);
        // Ducker presents the table viewer as an InputHandler, which lets the event handler pass
        // input to it.
        repositoryEventHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));

        // wire up selection handler
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, ITask.class);
        repositorySelectionHandler.setStrictType(true);
        // Task selections arrive at this view's setInput, which decides whether the table receives
        // them.
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addToggleActions(this);

        // Context Menu contributions
        new SCMContextMenu(getViewSite(), tableViewer);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus()
    {
        tableViewer.getControl().setFocus();
    }

    private void setTask(ITask task)
    {
    }

    @Override
    public void setInput(Object input)
    {
        // Only a task is given to the table, because the content provider adapts its input to
        // ITask; every input still goes to the superclass, so the view's own input changes either
        // way.
        if (input instanceof ITask) tableViewer.setInput(input);
        super.setInput(input);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.views.SCMViewPart#refresh()
     */
    @Override
    public void refresh()
    {
        super.refresh();
        tableViewer.refresh();
        // Redo notes from the selected one
        try
        {
            // Any failure here, such as an empty selection yielding null or a missing property,
            // falls to the catch and clears the notes pane.
            ILab object = (ILab) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
            String notes = object.getProperty("upd-notes").toString();
            taskText.setText(notes);
        }
        catch (Exception e)
        {
            taskText.setText("");
        }
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.views.SCMViewPart#retargetGlobalActions()
     */
    @Override
    protected void retargetGlobalActions()
    {
        super.retargetGlobalActions();
        IViewSite viewSite = getViewSite();

        // Set retarget actions for refresh
        IAction refreshAction = new SCMRefreshAction(viewSite.getPart());
        // Registered as a global action and also appended to the content group of the view
        // toolbar.
        PluginUtils.setGlobalAction(viewSite, refreshAction);
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, refreshAction);

        // Set retarget actions for delete
        refreshAction = new DeleteAction();
        PluginUtils.setGlobalAction(viewSite, refreshAction);
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, refreshAction);
    }

    private class DeleteAction extends SCMDeleteAction
    {
        /**
         * Set again on each call to isValidSelection.
         */
        private ITask activeTask;
        Deletable[] deletables = null;

        private DeleteAction()
        {
            super(LabView.this.getViewSite().getPart());
        }
        
        @Override
        protected boolean isValidSelection()
        {
            // The active task comes from the repository adapted from the selection; without an
            // active task nothing can be deleted.
            this.activeTask = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
            if (this.activeTask == null)
            {
                return false;
            }
            for (ILab labObject : getAdaptedObjects(ILab.class))
            {
                // Each selected lab's labTask must equal the active task's task-num, and a single
                // mismatch disables the action. For example, with active task 7, selecting labs of
                // tasks 7 and 8 returns false.
                if (!labObject.getProperty("labTask").valueEquals(this.activeTask.getProperty("task-num"))) return false;
            }
            // Captured at validation time and used later by runActionWithProgress, so a run
            // depends on an earlier call to this method.
            this.deletables = getAdaptedObjects(Deletable.class);
            return super.isValidSelection();
        }

        /* (non-Javadoc)
         * @see com.evrono.scm.actions.delete.SCMDeleteAction#runAction()
         */
        @Override
        protected void runAction() throws Exception
        {
            // Passing a null monitor makes the progress method skip all reporting and cancellation
            // checks.
            runActionWithProgress(null);
        }
        
        @Override
        protected void runActionWithProgress(IProgressMonitor progressMonitor) throws Exception
        {
            try
            {
                // One unit of work is counted for each deletable.
                if (progressMonitor != null) progressMonitor.beginTask("Deleting Lab Objects", deletables.length);
                for (Deletable deletable : deletables)
                {
                    if (progressMonitor != null)
                    {
                        // Cancelling stops before the remaining items are deleted, and the finally
                        // block still refreshes the view.
                        if (progressMonitor.isCanceled()) return;
                        progressMonitor.worked(1);
                    }
                    deletable.delete();
                    // An index of -1 means the item is not among the provider's results, so there
                    // is no row to remove.
                    int index = LabView.this.labContentProvider.indexOfResult(deletable);
                    if (index != -1) LabView.this.labContentProvider.removeResult(index);
                }
            }
            finally
            {
                // Runs even when a delete throws, so the table shows whatever was removed before
                // the failure.
                PluginUtils.refreshActiveView(LabView.ID);
            }
        }
    }
}
