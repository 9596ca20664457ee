/*
 * Presents a two-pane dialog for reviewing and applying a schema update list. A tree of changes on
 * the left drives a property table on the right, plus a set of selection-listening actions that
 * fill a context menu. On open, an existing list is loaded asynchronously; while none is loaded,
 * OK builds one, and once a graph is set the same button saves and applies it. setGraph is the one
 * place where the data graph, the schema set shown in the tree, the OK button and the
 * save-on-close flag change together. Closing either saves the list after asking or deletes it,
 * unless the schema set is still updating.
 */
package com.evrono.scm.actions.schema.update;

import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProDataObject;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.schema.areas.AreaSelectionDialog;
import com.evrono.scm.actions.schema.areas.SchemaAreasAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.PropertyID;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.PlatformImage;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IDatabaseTableAssignment;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaError;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaSet;
import com.evrono.scm.repository.ISchemaSkippable;
import com.evrono.scm.repository.ISchemaStorable;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.SchemaChangeAction;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.SchemaSet;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * Provides the schema update dialog.
 */
public class SchemaUpdateDialog extends DialogWithSettings {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaUpdateDialog.class);

    private IWorkspace workspace;
    private IWorkspaceObject workspaceObject;
    private TreeViewer treeViewer;
    private SchemaChangeTableViewer tableViewer;
    private ShowErrorAction showErrorAction;
    private SkipAction skipAction;
    private ActivateIndexAction activateIndexAction;
    private ApplyAsNewAction applyAsNewAction;
    private SchemaAreaAction schemaAreaAction;
    private ProcessingAction proceduresAction;
    private SchemaAreasAction schemaAreasAction;
    private SashForm sashForm;
    /**
     * Null until a list is loaded or built; okPressed and close branch on it (null means build
     * mode, non-null means update mode).
     */
    private ProDataGraph proDataGraph;
    /**
     * Tree input derived from proDataGraph in setGraph; it is null whenever the graph is null.
     */
    private ISchemaSet schemaSet;
    /**
     * Set whenever setGraph installs a graph and cleared after a successful update, so close only
     * asks to save a list that has not been applied.
     */
    private boolean doSaveList;

    /**
     * Constructor
     *
     * @param parentShell      the parent shell
     * @param workspace        the workspace
     * @param workspaceObject  the workspace object, may be null
     */
    public SchemaUpdateDialog(Shell parentShell, IWorkspace workspace, IWorkspaceObject workspaceObject) {
        super(parentShell, SCMPlugin.getInstance(), true);
        this.workspace = workspace;
        this.workspaceObject = workspaceObject;
        // Adds resizing to the default style so the user can enlarge the sash panes.
        this.setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#saveState(org.eclipse.jface.dialogs.IDialogSettings)
     */
    protected void saveState(IDialogSettings settings) {
        // Persists the sash weights; createDialogContent restores them with UIUtils.load when the
        // dialog next opens.
        UIUtils.store(sashForm, settings);
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
     */
    @Override
    public Point getInitialSize() {
        return new Point(700, 500);
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // OK starts as "Build List" to match the build branch of okPressed; setGraph relabels it
        // "Update" once a list exists.
        this.getButton(OK).setText("Build List");
        this.getButton(CANCEL).setText("Close");
    }

    /**
     * @see com.evrono.scm.eclipse.ui.dialog.DialogWithSettings#createDialogContent(org.eclipse.swt.widgets.Composite,
     *      org.eclipse.jface.dialogs.IDialogSettings)
     */
    @Override
    protected Control createDialogContent(Composite parent, IDialogSettings settings) {
        Group group;
        FormData formData;
        MenuManager menuManager;

        this.getShell().setText("Roundtable - Schema Update");
        this.getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // The sash holds two groups, changes on the left and properties on the right; their
        // weights are restored or defaulted at the end of this method.
        this.sashForm = new SashForm(parent, SWT.HORIZONTAL | SWT.SMOOTH);
        this.sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        group = new Group(this.sashForm, SWT.SHADOW_ETCHED_IN);
        group.setLayout(new FormLayout());
        group.setText("Schema Changes");
        formData = new FormData();
        // FormAttachment percentages of 1 and 99 leave a 1% margin inside the group on every side.
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(99);
        this.treeViewer = new TreeViewer(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        this.treeViewer.getTree().setLayoutData(formData);
        this.treeViewer.setContentProvider(new SchemaChangeContentProvider());
        this.treeViewer.setComparator(new SchemaChangeComparator());
        this.treeViewer.setLabelProvider(new RepositoryDecoratingLabelProvider());

        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(36);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(100);
        group = new Group(this.sashForm, SWT.SHADOW_ETCHED_IN);
        group.setLayout(new FormLayout());
        group.setText("Properties");
        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(99);
        // The right-hand table has three columns: property name, old value and new value.
        this.tableViewer = new SchemaChangeTableViewer(group, new String[]{"Name", "Old", "New"});
        this.tableViewer.getTable().setLayoutData(formData);

        // The table listens to tree selection, so the properties it shows follow the selected
        // change.
        this.treeViewer.addSelectionChangedListener(this.tableViewer);
        // The anonymous listener reads showErrorAction when the event fires, not now, so it works
        // even though that field is assigned only a few lines below. The selection is pushed from
        // the event before the enabled check.
        this.treeViewer.addDoubleClickListener(new IDoubleClickListener() {

            public void doubleClick(DoubleClickEvent evt) {
                showErrorAction.setSelection(evt.getSelection());
                if (showErrorAction.isEnabled()) {
                    showErrorAction.run();
                }
            }
        });
        // Every action registers as a tree selection listener, so its enabled and checked state
        // always reflect the current selection; the menu listener below relies on that state.
        this.showErrorAction = new ShowErrorAction();
        this.treeViewer.addSelectionChangedListener(this.showErrorAction);
        this.skipAction = new SkipAction();
        this.treeViewer.addSelectionChangedListener(this.skipAction);
        this.activateIndexAction = new ActivateIndexAction();
        this.treeViewer.addSelectionChangedListener(this.activateIndexAction);
        this.applyAsNewAction = new ApplyAsNewAction();
        this.treeViewer.addSelectionChangedListener(this.applyAsNewAction);
        this.schemaAreaAction = new SchemaAreaAction();
        this.treeViewer.addSelectionChangedListener(this.schemaAreaAction);
        this.proceduresAction = new ProcessingAction();
        this.treeViewer.addSelectionChangedListener(this.proceduresAction);
        this.schemaAreasAction = new SchemaAreasAction(this.workspace);
        this.schemaAreasAction.setText("Manage Areas...");
        this.treeViewer.addSelectionChangedListener(this.schemaAreasAction);

        menuManager = new MenuManager("#PopupMenu");
        // The menu is emptied and rebuilt each time it opens, from whichever actions are enabled
        // at that moment.
        menuManager.setRemoveAllWhenShown(true);
        menuManager.addMenuListener(new IMenuListener() {

            public void menuAboutToShow(IMenuManager manager) {
                if (showErrorAction.isEnabled()) {
                    manager.add(showErrorAction);
                }
                // Show Error is offered even when OK is disabled, but the editing actions are not.
                // setGraph disables OK when the schema set reports a list error, so a faulty list
                // can be inspected but not edited.
                if (!getButton(IDialogConstants.OK_ID).isEnabled()) {
                    return;
                }
                if (applyAsNewAction.isEnabled()) {
                    manager.add(applyAsNewAction);
                }
                if (activateIndexAction.isEnabled()) {
                    manager.add(activateIndexAction);
                }
                if (skipAction.isEnabled()) {
                    manager.add(skipAction);
                }
                if (schemaAreaAction.isEnabled()) {
                    manager.add(schemaAreaAction);
                }
                if (proceduresAction.isEnabled()) {
                    manager.add(proceduresAction);
                }
                if (schemaAreasAction.isEnabled()) {
                    manager.add(schemaAreasAction);
                }
            }
        });
        Menu menu = menuManager.createContextMenu(this.treeViewer.getControl());
        this.treeViewer.getControl().setMenu(menu);
        // Loading is deferred to a later UI cycle so it runs after this method returns and the
        // rest of the dialog, including the OK button that setGraph relabels, exists.
        PluginUtils.asyncExec(new Runnable() {

            public void run() {
                doLoadList();
            }
        });
        if (!UIUtils.load(this.sashForm, settings)) {
            // Default split when no weights were stored: one third for the tree, two thirds for
            // the properties.
            this.sashForm.setWeights(new int[]{33, 67});
        }
        return this.sashForm;
    }

    /**
     * Sets the pro data graph
     *
     * @param proDataGraph the pro data graph
     */
    private void setGraph(ProDataGraph proDataGraph) {
        // Switches the dialog between build mode (null graph) and update mode. A non-null graph is
        // wrapped in a SchemaSet over its root object and becomes the tree input. For example, a
        // graph whose set reports a list error leaves OK labelled "Update" but disabled.
        this.proDataGraph = proDataGraph;
        if (proDataGraph == null) {
            // The null path clears the tree input and the save flag; it does not touch the button.
            schemaSet = null;
            doSaveList = false;
        } else {
            getButton(OK).setText("Update");
            schemaSet = new SchemaSet(workspace.getRepository(), (ProDataObject) proDataGraph.getRootObject());
            // The list can only be applied when the schema set reports no list error.
            getButton(OK).setEnabled(!schemaSet.hasListError());
            doSaveList = true;
        }
        treeViewer.setInput(schemaSet);
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        // Two-stage OK. Without a graph, it builds a list and keeps the dialog open. With a graph,
        // it saves and applies the list and closes only when doUpdate returns true, so a failed
        // update keeps the user in the dialog.
        if (proDataGraph == null) {
            this.doBuildList();
            return;
        }
        if (!this.doUpdate()) {
            return;
        }
        super.okPressed();
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#close()
     */
    @Override
    public boolean close() {
        // With no graph there is nothing to keep or discard. Otherwise the user is asked only
        // while doSaveList is set. A declined question, or a list already applied (doSaveList
        // false), leads to deletion unless the schema set is still updating. Failures are reported
        // and the dialog closes anyway.
        try {
            if (proDataGraph == null) {
                return super.close();
            }
            if (doSaveList && MessageDialog.openQuestion(getShell(), "RTB - Schema",
                    "Do you want to save the update list before closing?")) {
                this.doSaveList();
            } else {
                if (!this.schemaSet.isUpdating()) {
                    this.doDeleteList();
                }
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        return super.close();
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    @Override
    protected void buttonPressed(int buttonId) {
        // Fires a repository change event after every button, OK or Close, so listeners can
        // refresh after builds, updates or deletions.
        super.buttonPressed(buttonId);
        RepositoryEventProvider.fireChange(this.getClass());
    }

    /**
     * Loads an existing update list
     *
     * @return true if the list was loaded
     */
    private boolean doLoadList() {
        try {
            // The loader runs through the dialog's run method, and its graph is installed only
            // when it reports success. A failed or empty load leaves the dialog in build mode with
            // OK labelled "Build List".
            SchemaLoadList schemaLoadList = new SchemaLoadList(this.workspace);
            this.run(true, false, schemaLoadList);
            if (!schemaLoadList.isSuccessful()) {
                return false;
            }
            this.setGraph(schemaLoadList.getProDataGraph());
            return true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Builds a new update list
     *
     * @return true if the list was built
     */
    private boolean doBuildList() {
        try {
            // workspaceObject may be null when the action was not invoked on a PDBASE object; it
            // is passed to the builder unchanged.
            SchemaBuildList schemaBuildList = new SchemaBuildList(this.workspace, this.workspaceObject);
            this.run(true, false, schemaBuildList);
            if (!schemaBuildList.isSuccessful()) {
                return false;
            }
            this.setGraph(schemaBuildList.getProDataGraph());
            return true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Deletes the update list
     *
     * @return true if the list was deleted
     */
    private boolean doDeleteList() {
        try {
            SchemaDeleteList schemaDeleteList = new SchemaDeleteList(this.workspace);
            this.run(true, false, schemaDeleteList);
            if (!schemaDeleteList.isSuccessful()) {
                return false;
            }
            // A successful delete returns the dialog to build mode; setGraph(null) also clears the
            // schema set and the save flag.
            this.setGraph(null);
            return true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Saves the update list
     *
     * @return true if the list was saved
     */
    private boolean doSaveList() {
        try {
            // Saves the graph currently shown, including any skip, activate, apply-as-new and area
            // edits made through the actions, and leaves the dialog state unchanged.
            SchemaSaveList schemaSaveList = new SchemaSaveList(this.workspace, this.proDataGraph);
            this.run(true, false, schemaSaveList);
            return schemaSaveList.isSuccessful();
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Saves the update list and applies the schema update
     *
     * @return true if the update succeeded
     */
    private boolean doUpdate() {
        try {
            // SchemaUpdate receives only the workspace, not the graph, so the edited list is saved
            // first; if saving fails, nothing is applied.
            if (!this.doSaveList()) {
                return false;
            }
            SchemaUpdate schemaUpdate = new SchemaUpdate(this.workspace);
            this.run(true, false, schemaUpdate);
            // The graph returned by the update is installed whether or not it succeeded. setGraph
            // sets doSaveList to true, so the next line must come after it: it leaves the flag
            // true only on failure, so close then offers to save the list.
            this.setGraph(schemaUpdate.getProDataGraph());
            doSaveList = !schemaUpdate.isSuccessful();
            return schemaUpdate.isSuccessful();
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Defines an action to show an error
     */
    private class ShowErrorAction extends Action implements ISelectionChangedListener {

        /**
         * Error node from the most recent selection; null whenever the first selected element is
         * not an ISchemaError.
         */
        private ISchemaError schemaError;

        /**
         * Constructor
         */
        private ShowErrorAction() {
            super("Show Error...");
            this.setImageDescriptor(PlatformImage.IMG_OBJS_ERROR_TSK.getImageDescriptor());
            this.setEnabled(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            this.setSelection(evt.getSelection());
        }

        /**
         * Sets the selection
         *
         * @param selection the selection
         */
        public void setSelection(ISelection selection) {
            Object element;

            // The error and the enabled state are reset first, so any selection that fails a check
            // below leaves the action disabled with no stale error.
            this.schemaError = null;
            this.setEnabled(false);
            if (!(selection instanceof ITreeSelection)) {
                return;
            }
            ITreeSelection treeSelection = (ITreeSelection) selection;
            // Only the first selected element is examined, so with a multi-selection the action
            // reports on that element alone.
            element = treeSelection.getFirstElement();
            if (!(element instanceof ISchemaError)) {
                return;
            }
            schemaError = (ISchemaError) element;
            this.setEnabled(schemaError.hasError());
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // Assumes schemaError is non-null, which holds whenever the action is enabled; both
            // the double-click listener and the menu check isEnabled before running it.
            MessageDialog.openError("RTB - Schema Update", this.schemaError.getErrorMessage());
        }
    }

    /**
     * Defines an action to skip a change
     */
    private class SkipAction extends Action implements ISelectionChangedListener {

        /**
         * Selection captured by selectionChanged and reused by run, which assumes every element is
         * an ISchemaSkippable, as enabling requires.
         */
        private ITreeSelection treeSelection;

        /**
         * Constructor
         */
        private SkipAction() {
            super("Skip");
            this.setEnabled(false);
            this.setChecked(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            boolean checked;

            // The action is enabled only if every selected element is skippable, and it is checked
            // only if all of them are already skipped. For example, one skipped and one unskipped
            // element give checked false. An empty selection skips the loop and ends enabled and
            // checked.
            this.setEnabled(false);
            this.setChecked(false);
            checked = true;
            treeSelection = (ITreeSelection) evt.getSelection();
            for (Object element : treeSelection.toArray()) {
                if (!(element instanceof ISchemaSkippable)) {
                    return;
                }
                ISchemaSkippable schemaSkippable = (ISchemaSkippable) element;
                checked &= schemaSkippable.isSkip();
            }
            this.setEnabled(true);
            this.setChecked(checked);
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // The menu item toggles the checked state before run, so isChecked holds the new
            // value. In the mixed example, clicking sets checked to true and every selected
            // element is marked skipped.
            for (Object element : treeSelection.toArray()) {
                ISchemaSkippable schemaSkippable = (ISchemaSkippable) element;
                schemaSkippable.setSkip(this.isChecked());
                // Each element is collapsed completely, then refreshed so its label reflects the
                // new skip state.
                treeViewer.collapseToLevel(element, AbstractTreeViewer.ALL_LEVELS);
                treeViewer.refresh(element);
            }
            // Clearing the selection makes every listening action re-evaluate its state.
            treeViewer.setSelection(null);
        }
    }

    /**
     * Defines an action to activate an index
     */
    private class ActivateIndexAction extends Action implements ISelectionChangedListener {

        private ITreeSelection treeSelection;

        /**
         * Constructor
         */
        private ActivateIndexAction() {
            super("Activate");
            this.setEnabled(false);
            this.setChecked(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            boolean checked;

            this.setEnabled(false);
            this.setChecked(false);
            checked = true;
            treeSelection = (ITreeSelection) evt.getSelection();
            for (Object element : treeSelection.toArray()) {
                // Every selected element must be an index whose change is neither DELETE nor
                // NO_CHANGE, since activation only applies to indexes being added or changed.
                // Checked means all of them are already marked for activation.
                if (!(element instanceof ISchemaIndex)) {
                    return;
                }
                ISchemaIndex schemaIndex = (ISchemaIndex) element;
                switch (schemaIndex.getAction()) {
                    case DELETE:
                    case NO_CHANGE:
                        return;
                    default:
                        break;
                }
                checked &= schemaIndex.isActivate();
            }
            this.setEnabled(true);
            this.setChecked(checked);
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            for (Object element : treeSelection.toArray()) {
                ISchemaIndex schemaIndex = (ISchemaIndex) element;
                // isChecked already holds the toggled value, so every selected index receives the
                // same new activation setting.
                schemaIndex.setActivate(this.isChecked());
                treeViewer.refresh(element);
            }
            treeViewer.setSelection(null);
        }
    }

    /**
     * Defines an action to apply the change as new
     */
    private class ApplyAsNewAction extends Action implements ISelectionChangedListener {

        private ITreeSelection treeSelection;

        /**
         * Constructor
         */
        private ApplyAsNewAction() {
            super("Apply As New");
            this.setEnabled(false);
            this.setChecked(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            boolean checked;

            this.setEnabled(false);
            this.setChecked(false);
            checked = true;
            treeSelection = (ITreeSelection) evt.getSelection();
            for (Object element : treeSelection.toArray()) {
                if (!(element instanceof ISchemaTable)) {
                    return;
                }
                ISchemaTable schemaTable = (ISchemaTable) element;
                // Only tables that are not skipped and whose action is UPDATE qualify. A single
                // skipped or added table in the selection disables the action.
                if (schemaTable.isSkip() || schemaTable.getAction() != SchemaChangeAction.UPDATE) {
                    return;
                }
                checked &= schemaTable.isApplyAsNew();
            }
            this.setEnabled(true);
            this.setChecked(checked);
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            try {
                for (Object element : treeSelection.toArray()) {
                    ISchemaTable schemaTable = (ISchemaTable) element;
                    schemaTable.setApplyAsNew(this.isChecked());
                    // When apply-as-new is turned off, the table's area is reset to the
                    // "area-name" property from its IDatabaseTableAssignment, so an area chosen
                    // for the new copy does not persist.
                    if (!schemaTable.isApplyAsNew()) {
                        String area = schemaTable.getProperty(
                                new PropertyID(IDatabaseTableAssignment.class, "area-name")).toString();
                        schemaTable.setArea(area);
                    }
                    treeViewer.refresh(element);
                }
                treeViewer.setSelection(null);
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    /**
     * Defines an action to set the schema area
     */
    private class SchemaAreaAction extends Action implements ISelectionChangedListener {

        private String databaseName;
        private ITreeSelection treeSelection;

        /**
         * Constructor
         */
        private SchemaAreaAction() {
            super("Select Area...");
            this.setEnabled(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            this.setEnabled(false);
            // The database name is cleared first and then taken from the first storable. Every
            // later element must match it, so a selection spanning two databases disables the
            // action, because run offers the areas of a single database.
            databaseName = null;
            treeSelection = (ITreeSelection) evt.getSelection();
            for (Object element : treeSelection.toArray()) {
                if (!(element instanceof ISchemaStorable)) {
                    return;
                }
                ISchemaStorable schemaStorable = (ISchemaStorable) element;
                if (databaseName == null) {
                    databaseName = schemaStorable.getDatabaseName();
                } else {
                    if (!databaseName.equals(schemaStorable.getDatabaseName())) {
                        return;
                    }
                }
                // Every selected element must also allow its area to be changed.
                if (!schemaStorable.isAreaUpdatable()) {
                    return;
                }
            }
            this.setEnabled(true);
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            try {
                AreaSelectionDialog areaSelectionDialog = new AreaSelectionDialog(treeViewer.getTree().getShell(),
                        workspace.getDatabaseAreas(databaseName));
                // A return code of 0 is the dialog's OK; any other result leaves all areas
                // unchanged.
                if (areaSelectionDialog.open() != 0) {
                    return;
                }
                String area = areaSelectionDialog.getArea();
                for (Object element : treeSelection.toArray()) {
                    ISchemaStorable schemaStorable = (ISchemaStorable) element;
                    // Every selected element receives the same area, refreshed one by one so the
                    // tree shows it.
                    schemaStorable.setArea(area);
                    treeViewer.refresh(element);
                }
            } catch (Exception e) {
                // Failures are only logged, not shown to the user, and the selection is cleared
                // afterwards either way.
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
            treeViewer.setSelection(null);
        }
    }

    /**
     * Defines an action to update the procedures
     */
    private class ProcessingAction extends Action implements ISelectionChangedListener {

        private ISchemaDatabase schemaDatabase;

        /**
         * Constructor
         */
        private ProcessingAction() {
            super("Update Procedures...");
            this.setEnabled(false);
        }

        /**
         * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
         */
        public void selectionChanged(SelectionChangedEvent evt) {
            Object element;

            this.setEnabled(false);
            ITreeSelection treeSelection = (ITreeSelection) evt.getSelection();
            // Enabled only for exactly one selected ISchemaDatabase, whose reference is kept for
            // run.
            if (treeSelection.size() != 1) {
                return;
            }
            element = treeSelection.getFirstElement();
            if (!(element instanceof ISchemaDatabase)) {
                return;
            }
            schemaDatabase = (ISchemaDatabase) element;
            setEnabled(true);
        }

        /**
         * @see org.eclipse.jface.action.Action#run()
         */
        @Override
        public void run() {
            // Opens the procedures dialog for the remembered database node and clears the
            // selection once it closes.
            SchemaProceduresDialog schemaProceduresDialog = new SchemaProceduresDialog(getShell(), workspace,
                    schemaDatabase);
            schemaProceduresDialog.open();
            treeViewer.setSelection(null);
        }
    }

}
