/*
 * Builds a view with two tables side by side in a horizontal sash, files on the left and candidate
 * new objects on the right, both fed from one ImportList found for the repository selection.
 * Selecting rows in either table selects the rows with matching paths in the other, ticking a
 * valid object's check box locks it, and the Import button runs an ImportImpl on the locked
 * objects under the active task. The importList field is shared by the inner handlers and stays
 * null until setInput finds a list. Sash weights and the new-object table state are saved in the
 * memento and restored when the contents are built.
 */
package com.evrono.scm.views.imports;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.proxy.IContextReference;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.table.TableColumnLayout;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMViewPart;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IMemento;

/**
 * This is the main import view class that allows import of objects.
 */
public class ImportsView extends SCMViewPart implements InputHandler
{
    public static final String ID = ImportsView.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(ImportsView.class);
    public static final String[] FOUND_TABLE_COLUMN_HEADERS =
    { "File" };
    public static final String[] NEW_TABLE_COLUMN_HEADERS =
    { "Object", "Subtype", "Product Module", "Group", "Description" };
    /**
     * Column properties are the column indexes as strings; CellModifier parses them back with
     * Integer.valueOf to choose the column, so they must stay numeric and in header order.
     */
    public static final String[] NEW_TABLE_COLUMN_PROPERTIES =
    { "0", "1", "2", "3", "4" };
    private SashForm sashForm;
    private TableViewer fileObjectTableViewer;
    private TableViewer newObjectTableViewer;
    private Button importButton;
    /**
     * List backing both tables; null until setInput gets a non-null list from
     * ImportList.getImportList, and left unchanged when a later lookup yields null.
     */
    private ImportList importList;

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveState(IMemento memento)
    {
        super.saveState(memento);
        // Sash weights and the new-object table state are stored so createPartContents can read
        // them back through UIUtils.load on the next start.
        UIUtils.store(sashForm, memento);
        UIUtils.store(newObjectTableViewer, memento);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        createStickyComposite(parent);
        Composite container;
        sashForm = new SashForm(parent, SWT.HORIZONTAL | SWT.SMOOTH);
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        container = new Composite(sashForm, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        Table fileObjectTable = new Table(container, SWT.FULL_SELECTION | SWT.MULTI);
        fileObjectTable.setLayoutData(new GridData(GridData.FILL_BOTH));
        fileObjectTable.setHeaderVisible(true);
        fileObjectTable.setLinesVisible(true);
        // The file table always gets a TableColumnLayout, while the new-object table gets one only
        // when its saved state is not loaded.
        new TableColumnLayout(fileObjectTable);
        for (String header : FOUND_TABLE_COLUMN_HEADERS)
        {
            TableColumn tableColumn = new TableColumn(fileObjectTable, SWT.LEFT);
            tableColumn.setText(header);
        }
        fileObjectTableViewer = new TableViewer(fileObjectTable);
        fileObjectTableViewer.setContentProvider(new ImportFileTableContentProvider());
        fileObjectTableViewer.setLabelProvider(new ImportFileTableLabelProvider());
        fileObjectTableViewer.setComparator(new ViewerComparator());
        // now fileObjectTableViewer is setup stuff the bottom one
        container = new Composite(sashForm, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        layout = new GridLayout();
        container.setLayout(layout);
        // SWT.CHECK gives each new-object row a check box; TableHandler turns a tick into that
        // row's locked state.
        Table newObjectTable = new Table(container, SWT.CHECK | SWT.FULL_SELECTION | SWT.MULTI);
        newObjectTable.setLayoutData(new GridData(GridData.FILL_BOTH));
        newObjectTable.setHeaderVisible(true);
        newObjectTable.setLinesVisible(true);
        newObjectTable.addSelectionListener(new TableHandler());
        for (String header : NEW_TABLE_COLUMN_HEADERS)
        {
            TableColumn tableColumn = new TableColumn(newObjectTable, SWT.LEFT);
            tableColumn.setText(header);
        }
        // One editor per column, indexed like the column properties; both combo editors start with
        // no items, column 1 being filled per row in CellModifier.canModify and column 2 never
        // being editable.
        CellEditor[] cellEditors = new CellEditor[NEW_TABLE_COLUMN_HEADERS.length];
        cellEditors[0] = new TextCellEditor(newObjectTable);
        cellEditors[1] = new ComboBoxCellEditor(newObjectTable, new String[0], SWT.READ_ONLY);
        cellEditors[2] = new ComboBoxCellEditor(newObjectTable, new String[0], SWT.READ_ONLY);
        cellEditors[3] = new TextCellEditor(newObjectTable);
        cellEditors[4] = new TextCellEditor(newObjectTable);
        newObjectTableViewer = new TableViewer(newObjectTable);
        newObjectTableViewer.setContentProvider(new ImportObjectTableContentProvider());
        newObjectTableViewer.setLabelProvider(new ImportObjectTableLabelProvider());
        newObjectTableViewer.setCellEditors(cellEditors);
        newObjectTableViewer.setCellModifier(new CellModifier());
        newObjectTableViewer.setColumnProperties(NEW_TABLE_COLUMN_PROPERTIES);
        newObjectTableViewer.setComparator(new ViewerComparator());
        // The default column layout is applied only when UIUtils.load reports that no saved state
        // was restored for this table.
        if (!UIUtils.load(newObjectTableViewer, memento))
        {
            new TableColumnLayout(newObjectTable);
        }
        Composite buttonContainer = new Composite(container, SWT.NONE);
        buttonContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        buttonContainer.setLayout(new GridLayout(2, true));
        importButton = new Button(buttonContainer, SWT.PUSH);
        importButton.setLayoutData(new GridData());
        importButton.setText("Import...");
        // Starts disabled; updateButtonState enables it only when there is an active task and at
        // least one locked row.
        importButton.setEnabled(false);
        importButton.addSelectionListener(new ButtonHandler());
        Button refreshButton = new Button(buttonContainer, SWT.PUSH);
        refreshButton.setText("Refresh");
        refreshButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent evt)
            {
                try
                {
                    // The whole workspace is refreshed to infinite depth before the import lists
                    // are rebuilt, so file changes made outside Eclipse are seen; any failure in
                    // this sequence is only logged as a warning.
                    ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
                    ImportList.refreshImportLists();
                    refresh();
                    RepositoryEventProvider.fireChange(ImportsView.class);
                }
                catch (Exception e)
                {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        });
        // Populate the selection listeners
        SelectionHandler selectionHandler = new SelectionHandler();
        // One SelectionHandler serves both viewers, so its processing flag also covers the
        // selection it sets on the other viewer.
        fileObjectTableViewer.addSelectionChangedListener(selectionHandler);
        newObjectTableViewer.addSelectionChangedListener(selectionHandler);
        // Registers this view as the input handler for IWorkspace selections, with adaptable
        // selections accepted, so selections reach setInput.
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IWorkspace.class);
        repositorySelectionHandler.setAdaptable(true);
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addToggleActions(this);
        if (!UIUtils.load(sashForm, memento))
        {
            // Default split of 33 to the file table and 67 to the new-object table, used only when
            // no saved weights were loaded.
            sashForm.setWeights(new int[]
            { 33, 67 });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocus()
    {
        newObjectTableViewer.getControl().setFocus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInput(Object input)
    {
        // A null lookup keeps the current list, but the button state is still recomputed because
        // the active task depends on the new input.
        ImportList importList = ImportList.getImportList(input);
        if (importList != null)
        {
            setImportList(importList);
        }
        updateButtonState();
    }

    /**
     * Set the import list on the import view.
     * 
     * @param importList The importList to set.
     */
    private void setImportList(ImportList importList)
    {
        this.importList = importList;
        // The superclass input becomes the list's workspace product module, or null when there is
        // no list.
        super.setInput(importList == null ? null : importList.getWorkspaceProductModule());
        fileObjectTableViewer.setInput(importList);
        newObjectTableViewer.setInput(importList);
    }

    /**
     * Refresh the import input
     */
    @Override
    public void refresh()
    {
        super.refresh();
        // Re-runs setInput with the current input so the import list is looked up again and both
        // tables are re-fed.
        setInput(getInput());
    }

    /**
     * Implements ICellModifier for the table of new objects.
     */
    private class CellModifier implements ICellModifier
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public boolean canModify(Object element, String property)
        {
            ImportObject importObject = (ImportObject) element;
            // Invalid rows are read-only in every column.
            if (!importObject.isValid())
            {
                return false;
            }
            switch (Integer.valueOf(property))
            {
            case 0:
                // The object name can be edited only for alias rows.
                return importObject.isAlias();
            case 1:
                if (importObject.isLocked())
                {
                    return false;
                }
                // The column 1 combo editor is shared by all rows, so its items are reset to this
                // row's subtypes each time editing starts: one item for a plain ImportObject, one
                // per wrapped object for a MultiTypeImportObject.
                ComboBoxCellEditor comboBoxCellEditor = (ComboBoxCellEditor) newObjectTableViewer.getCellEditors()[1];
                comboBoxCellEditor.setItems(importObject.getSubtypes());
                if (comboBoxCellEditor.getItems().length > 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            case 2:
                // Product module is never editable.
                return false;
            default:
                // Columns 3 and 4, group and description, are editable for every valid row.
                return true;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getValue(Object element, String property)
        {
            ImportObject importObject = (ImportObject) element;
            switch (Integer.valueOf(property))
            {
            case 0:
                return importObject.getObject();
            case 1:
                // ComboBoxCellEditor works with an Integer item index, so column 1 yields the
                // selected subtype index rather than its text.
                return importObject.getSelectedSubTypeIndex();
            case 2:
                return importObject.getProductModule();
            case 3:
                return importObject.getGroup();
            case 4:
                return importObject.getDescription();
            default:
                // Only the five numeric column properties set on the viewer are expected here.
                throw new IllegalArgumentException();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void modify(Object element, String property, Object value)
        {
            // JFace may pass the table item rather than the row element, so the ImportObject is
            // taken from the item's data.
            if (element instanceof Item)
            {
                element = ((Item) element).getData();
            }
            ImportObject importObject = (ImportObject) element;
            // Column 2 has no case, matching canModify, which never allows it.
            switch (Integer.valueOf(property))
            {
            case 0:
                importObject.setObject((String) value);
                break;
            case 1:
                // The combo index chooses which wrapped object a MultiTypeImportObject exposes; on
                // a plain ImportObject the setter does nothing.
                importObject.setSelectedSubtypeIndex((Integer) value);
                break;
            case 3:
                importObject.setGroup((String) value);
                break;
            case 4:
                importObject.setDescription((String) value);
                break;
            }
            // The whole viewer is refreshed so labels reflect the edit, for example another object
            // name and path after a subtype switch.
            newObjectTableViewer.refresh();
        }
    }

    /**
     * This listener will handle table events.
     */
    private class TableHandler extends SelectionAdapter
    {
        /**
         * Set while a check event is handled so a nested event on this handler returns at once.
         */
        private boolean processing;

        /**
         * Handle the selection of a widget within the table
         */
        @Override
        public void widgetSelected(SelectionEvent evt)
        {
            // Only check box toggles are handled here; row selection goes to SelectionHandler.
            if (evt.detail != SWT.CHECK)
            {
                return;
            }
            if (importList == null)
            {
                return;
            }
            synchronized (this)
            {
                if (processing)
                    return;
                processing = true;
            }
            TableItem selectedTableItem = (TableItem) evt.item;
            ImportObject importObject = (ImportObject) selectedTableItem.getData();
            // A tick on an invalid row is not stored; updateButtonState below sets every box back
            // to its row's locked state, which undoes that tick.
            if (importObject.isValid())
            {
                importObject.setLocked(selectedTableItem.getChecked());
                importList.refresh(false, true);
                newObjectTableViewer.refresh();
            }
            // Runs for invalid rows too, so their boxes are reset.
            updateButtonState();
            synchronized (this)
            {
                processing = false;
            }
        }
    }

    /**
     * Update button state based on imports list
     */
    private void updateButtonState()
    {
        boolean isImportEnabled = false;
        for (TableItem tableItem : newObjectTableViewer.getTable().getItems())
        {
            // Boxes are rewritten from each row's locked state and the flag ORs over all rows;
            // rows locked false, true, false give true.
            boolean isLocked = ((ImportObject) tableItem.getData()).isLocked();
            tableItem.setChecked(isLocked);
            isImportEnabled |= isLocked;
        }
        // Needs both an active task for the view's input and at least one locked row.
        importButton.setEnabled(SCMUtils.getActiveTask(getInput()) != null && isImportEnabled);
    }

    /**
     * This listener handles the selection of the button.
     */
    private class ButtonHandler extends SelectionAdapter
    {
        /**
         * Imports the locked objects using the active task.
         */
        @Override
        public void widgetSelected(SelectionEvent evt)
        {
            try
            {
                ITask activeTask = SCMUtils.getActiveTask(getInput());
                // Does nothing when the active task is not an IContextReference, which includes no
                // active task at all; this return also skips the list rebuild and change event
                // below.
                if (!(activeTask instanceof IContextReference))
                    return;
                // Runs an ImportImpl on a new array holding the list's locked objects at the
                // moment of the click.
                PluginUtils.run(true,
                    new ImportImpl(activeTask, importList.getLockedObjects().toArray(new ImportObject[0])));
            }
            catch (Exception e)
            {
                // Failures are reported through UIUtils at SEVERE level, and the rebuild below
                // still runs.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            // Import lists are rebuilt and a change is fired after each attempt that passed the
            // task check, whether or not it succeeded.
            ImportList.refreshImportLists();
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    /**
     * This listener will handle selection events from either table viewer and select the related rows in the other table
     * viewer
     */
    private class SelectionHandler implements ISelectionChangedListener
    {
        /**
         * Set while a selection is being mirrored so the event fired by setting the other viewer's
         * selection is ignored.
         */
        private boolean processing;

        /**
         * {@inheritDoc}
         */
        @Override
        public void selectionChanged(SelectionChangedEvent evt)
        {
            if (importList == null)
            {
                return;
            }
            synchronized (this)
            {
                if (processing)
                    return;
                processing = true;
            }
            // The selection's elements as an ImportObject array.
            ImportObject[] selectedObjects = PluginUtils.adaptArray(ImportObject.class, evt.getSelection());
            ArrayList<ImportObject> list = new ArrayList<ImportObject>();
            if (evt.getSource() == fileObjectTableViewer)
            {
                // From the file table, a new-object row is selected when any comma-separated entry
                // of its path equals a selected file's path; a row with path "a.w,a.wrx" is
                // selected for file "a.wrx".
                for (ImportObject selectedObject : selectedObjects)
                {
                    for (ImportObject guessObject : importList.getGuessObjects())
                    {
                        for (String path : guessObject.getPaths())
                        {
                            if (selectedObject.getPath().equals(path))
                            {
                                list.add(guessObject);
                            }
                        }
                    }
                }
                // Setting this selection fires this handler again for the other viewer; the
                // processing flag makes that nested call return at once.
                newObjectTableViewer.setSelection(new StructuredSelection(list.toArray()));
            }
            else
            {
                // From the new-object table, each file row whose path equals any path entry of a
                // selected row is selected.
                for (ImportObject selectedObject : selectedObjects)
                {
                    for (ImportObject fileObject : importList.getFileObjects())
                    {
                        for (String path : selectedObject.getPaths())
                        {
                            if (fileObject.getPath().equals(path))
                            {
                                list.add(fileObject);
                            }
                        }
                    }
                }
                fileObjectTableViewer.setSelection(new StructuredSelection(list.toArray()));
            }
            synchronized (this)
            {
                // Cleared only after the other viewer's selection is set, so later user selections
                // are mirrored again.
                processing = false;
            }
        }
    }
}
