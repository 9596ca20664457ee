/*
 * Builds a view that lists workspace import objects in a table above a read-only notes pane, the
 * two split by a vertical sash. A ViewContentFilter holds toggleable property filters and is
 * attached to the content provider, the toolbar and the view menu; any change to it refreshes the
 * table. Selecting rows shows the first selected row's update notes in the pane. saveState writes
 * table, sash and filter settings to the memento, and createPartContents reads them back while
 * building the widgets, so saveState needs the part to have been created first.
 */
package com.evrono.scm.views.workspaceimports;

import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.eclipse.ui.enableable.ExclusiveEnableableGroup;
import com.evrono.scm.eclipse.ui.enableable.IEnableable;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.view.filter.CompositeFilterGroup;
import com.evrono.scm.eclipse.ui.view.filter.ContentFilter;
import com.evrono.scm.eclipse.ui.view.filter.ContentFilterAction;
import com.evrono.scm.eclipse.ui.view.filter.FilterAction;
import com.evrono.scm.eclipse.ui.view.filter.IFilter;
import com.evrono.scm.eclipse.ui.view.filter.PropertySourceFilter;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportReferences;
import com.evrono.scm.repository.IWorkspaceImportStatus;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.util.SCMIcon;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.action.IToolBarManager;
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

/**
 * This class represents WorkspaceImports view part
 */
public class WorkspaceImportsView extends SCMViewPart
{
    /**
     * The fully qualified class name serves as the view identifier.
     */
    public static final String ID = WorkspaceImportsView.class.getName();

    // Widget instance vars that I need to keep track of
    private SashForm sashForm;
    private TableViewer tableViewer;
    /**
     * Created first in createPartContents and then shared by the content provider, the toolbar
     * actions, the view menu and saveState.
     */
    private ViewContentFilter viewContentFilter;
    /**
     * Filled by the table's selection listener; it is the sash's second child, below the table.
     */
    private Text notesText;

    @Override
    public void saveState(IMemento memento)
    {
        // Each store pairs with a read in createPartContents: the sash and filter are read through
        // UIUtils.load, and the memento is passed to the SCMPropertyTableViewer constructor.
        UIUtils.store(tableViewer.getTable(), memento);
        UIUtils.store(sashForm, memento);
        UIUtils.store(viewContentFilter, memento);
    }

    /**
     * Each leaf filter matches one row property against one value, for example imp-status equal to
     * EXC or obj-type equal to DOC.
     */
    private class ViewContentFilter extends ContentFilter
    {
        /**
         * Done sits in no exclusive group, so it toggles independently of every other filter.
         */
        private IFilter doneFilter = new PropertySourceFilter("Done", "Done",
                SharedIcon.CHECK_GREEN.getImageDescriptor(), new Property("done", Boolean.TRUE.toString()));
        private IFilter excludedFilter = new PropertySourceFilter("Excluded", "Excluded",
                SharedIcon.DELETE.getImageDescriptor(), new Property("imp-status",
                        IWorkspaceImportStatus.Status.EXC.name()));
        private IFilter includedFilter = new PropertySourceFilter("Included", "Included",
                new Property("imp-status", IWorkspaceImportStatus.Status.INC.name()));
        private IFilter assignsFilter = new PropertySourceFilter("Assign", "Assigns", SharedIcon.ADD
                .getImageDescriptor(), new Property("imp-action", IWorkspaceImportObject.Action.Assign.name()));
        private IFilter deletesFilter = new PropertySourceFilter("Delete", "Deletes", SharedIcon.SUBTRACT
                .getImageDescriptor(), new Property("imp-action", IWorkspaceImportObject.Action.Delete.name()));
        private IFilter documentsFilter = new PropertySourceFilter(ObjectType.DOC.name(), "Documents", SCMIcon.OBJECT_TYPE_DOC
                .getImageDescriptor(), new Property("obj-type", ObjectType.DOC.name()));
        private IFilter codeFilter = new PropertySourceFilter(ObjectType.PCODE.name(), "Code", SCMIcon.OBJECT_TYPE_PCODE
                .getImageDescriptor(), new Property("obj-type", ObjectType.PCODE.name()));
        /**
         * Files combines the DOC and PCODE filters, and Schema below combines PDBASE, PFILE and
         * PFIELD; only these two composites, not their parts, are added to this content filter and
         * given toolbar buttons.
         */
        private IFilter filesFilter = new CompositeFilterGroup("Files", "Files", SCMIcon.FILES.getImageDescriptor(),
                new IFilter[]{ documentsFilter, codeFilter });
        private IFilter databasesFilter = new PropertySourceFilter(ObjectType.PDBASE.name(), "Databases", SCMIcon.OBJECT_TYPE_PDBASE
                .getImageDescriptor(), new Property("obj-type", ObjectType.PDBASE.name()));
        private IFilter tablessFilter = new PropertySourceFilter(ObjectType.PFILE.name(), "Tables", SCMIcon.OBJECT_TYPE_PFILE
                .getImageDescriptor(), new Property("obj-type", ObjectType.PFILE.name()));
        private IFilter fieldsFilter = new PropertySourceFilter(ObjectType.PFIELD.name(), "Fields", SCMIcon.OBJECT_TYPE_PFIELD
                .getImageDescriptor(), new Property("obj-type", ObjectType.PFIELD.name()));
        private IFilter schemaFilter = new CompositeFilterGroup("Schema", "Schema", SCMIcon.SCHEMA.getImageDescriptor(),
                new IFilter[]{ databasesFilter, tablessFilter, fieldsFilter });

        /**
         * The group objects are not kept, so they act only through what their constructors attach
         * to the filters; the seven filters added afterwards are the ones the toolbar shows.
         */
        private ViewContentFilter()
        {
            // Create groups of mutually exclusive filters
            new ExclusiveEnableableGroup(new IEnableable[]{ excludedFilter, includedFilter });
            new ExclusiveEnableableGroup(new IEnableable[]{ assignsFilter, deletesFilter });
            new ExclusiveEnableableGroup(new IEnableable[]{ filesFilter, schemaFilter });
            // Add the enableable filters to this content filter
            addFilter(doneFilter);
            addFilter(excludedFilter);
            addFilter(includedFilter);
            addFilter(assignsFilter);
            addFilter(deletesFilter);
            addFilter(filesFilter);
            addFilter(schemaFilter);
        }

        /**
         * Add the toolbar actions for this content filter
         */
        private void addToolBarActions()
        {
            // Needs the view site's action bars, so it can only run from createPartContents, not
            // from the constructor.
            IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
            String group = "WorkspaceImportsGroup_0";
            // Only the first group gets a separator here.
            UIUtils.createSeparator(toolBarManager, group);
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, new FilterAction(
                    WorkspaceImportsView.this, doneFilter));
            FilterAction excludeFilterAction = new FilterAction(WorkspaceImportsView.this, excludedFilter);
            // The excluded action drops its icon and shows the status name EXC as text, matching
            // the text-only INC action beside it.
            excludeFilterAction.setImageDescriptor(null);
            excludeFilterAction.setText(IWorkspaceImportStatus.Status.EXC.name());
            excludeFilterAction.setToolTipText("Excluded");
            FilterAction includeFilterAction = new FilterAction(WorkspaceImportsView.this, includedFilter);
            includeFilterAction.setText(IWorkspaceImportStatus.Status.INC.name());
            includeFilterAction.setToolTipText("Included");
            // Groups 1 to 3 each hold one mutually exclusive pair: status, action, and Files
            // against Schema.
            group = "WorkspaceImportsGroup_1";
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, excludeFilterAction);
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, includeFilterAction);
            group = "WorkspaceImportsGroup_2";
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, new FilterAction(WorkspaceImportsView.this,
                    assignsFilter));
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, new FilterAction(WorkspaceImportsView.this,
                    deletesFilter));
            group = "WorkspaceImportsGroup_3";
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, new FilterAction(WorkspaceImportsView.this,
                    filesFilter));
            UIUtils.appendToToolBar(WorkspaceImportsView.this, group, new FilterAction(WorkspaceImportsView.this,
                    schemaFilter));
        }
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        viewContentFilter = new ViewContentFilter();
        // Saved filter state is loaded before the change listener is added, so any change the load
        // raises cannot reach tableViewer, which is still null here.
        UIUtils.load(viewContentFilter, memento);
        viewContentFilter.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent evt)
            {
                // A filter toggle only calls the viewer's refresh; refresh() below instead sets
                // the input again.
                tableViewer.refresh();
            }
        });
        createStickyComposite(parent);
        // Add the sash that contains the table and notes text widget
        sashForm = new SashForm(parent, SWT.VERTICAL | SWT.SMOOTH);
        // The sash fills the parent's remaining space under the sticky composite.
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Create the table viewer
        WorkspaceImportsContentProvider workspaceImportsContentProvider = new WorkspaceImportsContentProvider();
        workspaceImportsContentProvider.addContentFilter(viewContentFilter);
        // Columns are described by the Table.xml resource; the memento is passed along with it.
        tableViewer = new SCMPropertyTableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION,
                "/xml/views/workspaceimports/Table.xml", memento);
        tableViewer.setContentProvider(workspaceImportsContentProvider);
        tableViewer.setCellModifier(new PropertyCellModifier(tableViewer));
        // Double-clicking a row is handled against the workbench page of this view's site.
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        tableViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            /**
             * Handle a selection on the table
             */
            @Override
            public void selectionChanged(SelectionChangedEvent evt)
            {
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                String text = "";
                // An empty selection leaves text as the empty string and so clears the pane.
                if (!structuredSelection.isEmpty())
                {
                    // With several rows selected, only the first row's notes are shown.
                    IWorkspaceImportObject workspaceImportObject = (IWorkspaceImportObject) structuredSelection.getFirstElement();
                    text = workspaceImportObject.getProperty("impUpdNotes").toString();
                }
                // notesText is created after this listener is registered, which works because the
                // listener only runs on later selection events.
                notesText.setText(text);
            }
        });
        notesText = new Text(sashForm, SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        // With no stored sash layout the table gets 80 and the notes pane 20 parts of the height;
        // the two weights match the sash's two children, table first.
        if (!UIUtils.load(sashForm, memento))
        {
            sashForm.setWeights(new int[]{ 80, 20 });
        }
        // The table's selection is published as the selection of this view's site.
        getSite().setSelectionProvider(tableViewer);

        // The handler is built for IWorkspaceImportReferences, the same type doQuery casts its
        // input to; both the view and the table viewer, adapted to InputHandler through Ducker,
        // are registered to receive its input.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this,
                IWorkspaceImportReferences.class);
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);
        // Run only now, once the content filter holds its loaded state and the view site exists.
        viewContentFilter.addToolBarActions();
        // The provider contributes its batch actions to this view.
        workspaceImportsContentProvider.addBatchActions(this);
        // The context menu is bound to the table viewer under this view site.
        new SCMContextMenu(getViewSite(), tableViewer);
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        // Dragging rows starts from the table, and copy is tied to the view site's global copy
        // action.
        dndObjectDragSource.setGlobalCopyAction(getViewSite());
        // Create the view menu
        getViewSite().getActionBars().getMenuManager().add(new ContentFilterAction(viewContentFilter));
    }

    /**
     * Refresh this view
     */
    @Override
    public void refresh()
    {
        super.refresh();
        // Setting the current input again, rather than calling tableViewer.refresh, passes it
        // through the provider's inputChanged before the viewer refreshes.
        tableViewer.setInput(tableViewer.getInput());
    }

    /**
     * Passing the focus request to the viewer's control.
     */
    @Override
    public void setFocus()
    {
        // Focus goes to the table control, not to the sash or the notes pane.
        tableViewer.getControl().setFocus();
    }

}
