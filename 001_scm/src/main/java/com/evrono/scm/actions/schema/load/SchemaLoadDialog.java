/*
 * Builds a resizable dialog that finds pending database schema changes through a remote
 * schema-load proxy and shows them in a checkable tree. It previews the resulting versions in an
 * editable table and applies them when Load is pressed. Data moves through two shared arrays and
 * one options object. Scan fills schemaChanges; Rename and Refresh send schemaChanges back and
 * replace it with what the proxy returns; Refresh also replaces versions; Load sends both arrays
 * with the options. Each proxy call runs inside a progress runnable, holds the lock on
 * task.proxies() while it calls and rebuilds the arrays, and releases its proxy in a finally
 * block. Load is enabled only by validateLoadState, after a refresh that did not throw, gave at
 * least one version and left no version with problem text; checking a change or accepting new
 * options marks a refresh as needed and disables Load again.
 */
package com.evrono.scm.actions.schema.load;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.ui.PropertyCellModifier;
import com.evrono.scm.eclipse.property.ui.PropertyTableLabelProvider;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.DialogWithSettings;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.ui.image.DecoratedImageDescriptor;
import com.evrono.scm.eclipse.ui.image.ImageCacheLabelProvider;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbSchemaLoadProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.SchemaChangeAction;
import com.evrono.scm.repository.SchemaChangeType;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.impl.SchemaChange;
import com.evrono.scm.repository.impl.Version;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryLabelDecorator;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.SCMTreeViewer;

import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Holds the dialog's state between button presses: the options, the latest change list and the
 * latest preview. The tree and table are redrawn from these after each proxy call.
 */
@SuppressWarnings("null")
public class SchemaLoadDialog extends DialogWithSettings
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaLoadDialog.class);

    /**
     * Keys under which saveState stores the load options and createDialogContent reads them back
     * the next time the dialog opens; the booleans are stored as strings from String.valueOf and
     * read back through getBoolean.
     */
    private static final String PMOD = "PMod";
    private static final String CHECK_OUT_LEVEL = "CheckOutLevel";
    private static final String IS_FULLY_QUALIFY = "IsFullyQualify";
    private static final String IS_AUTO_CHECK_IN = "IsAutoCheckIn";
    private static final String IS_AUTO_NOTES = "IsAutoNotes";
    private static final String IS_AUTO_DELETE = "IsAutoDelete";

    /**
     * Version property whose non-empty text marks a preview row that blocks Load; the same text
     * makes that row editable and draws the error overlay.
     */
    private static final String VERSION_PROBLEM = "Problem";

    /**
     * Source of the workspace id, task number, repository and the proxy factory used by every
     * remote call.
     */
    private ITask task;
    /**
     * Optional object whose object property names the database to scan; when it is null, Rescan
     * passes a null database name.
     */
    private IWorkspaceObject workspaceObject;

    private TreeViewer treeViewer;
    private TableViewer tableViewer;
    /**
     * Rename starts disabled and is enabled only by the tree selection rule; Refresh is enabled
     * whenever a refresh is needed.
     */
    private Button scanButton;
    private Button renameButton;
    private Button refreshButton;

    /**
     * Options read by Refresh and Load; the Options dialog receives this same instance and
     * saveState persists it.
     */
    private SchemaLoadOptions schemaLoadOptions = new SchemaLoadOptions();
    /**
     * Both arrays start empty, so Refresh and Load see zero elements before the first scan rather
     * than null.
     */
    private ISchemaChange[] schemaChanges = new ISchemaChange[0];
    private IVersion[] versions = new IVersion[0];

    public SchemaLoadDialog(Shell parentShell, ITask task, IWorkspaceObject workspaceObject)
    {
        super(parentShell, SCMPlugin.getInstance(), true);
        this.task = task;
        this.workspaceObject = workspaceObject;
        // Adds resizing to the inherited shell style.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    @Override
    public Point getInitialSize()
    {
        return new Point(700, 500);
    }

    @Override
    public void createButtonsForButtonBar(Composite parent)
    {
        // The Options button is created before the standard buttons, so it comes first in the
        // button bar.
        Button optionsButton = createButton(parent, IDialogConstants.YES_ID, "Options...", false);
        optionsButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent evt)
            {
                try
                {
                    SchemaLoadOptionsDialog schemaLoadOptionsDialog = new SchemaLoadOptionsDialog(getShell(),
                            schemaLoadOptions, task.getWorkspace(), task.getWorkspace().getValidWorkspaceProductModules());
                    if (schemaLoadOptionsDialog.open() == IDialogConstants.OK_ID)
                    {
                        // The options may now differ from those behind the current preview, so the
                        // preview is marked stale, which disables Load until Refresh runs again.
                        validateLoadState(true);
                    }
                }
                catch (Exception e)
                {
                    // Errors from opening the Options dialog are reported at warning level and
                    // leave the dialog state unchanged.
                    UIUtils.handle(LOGGER, Level.WARNING, e);
                }
            }
        });
        super.createButtonsForButtonBar(parent);
        // The OK button exists only after the superclass has made the standard buttons, so its
        // label is changed afterwards; pressing it runs Load in buttonPressed.
        getButton(IDialogConstants.OK_ID).setText("Load");
    }

    protected void saveState(IDialogSettings dialogSettings)
    {
        dialogSettings.put(PMOD, this.schemaLoadOptions.getPmod());
        dialogSettings.put(CHECK_OUT_LEVEL, this.schemaLoadOptions.getCheckOutLevel());
        dialogSettings.put(IS_FULLY_QUALIFY, String.valueOf(this.schemaLoadOptions.isFullyQualify));
        dialogSettings.put(IS_AUTO_CHECK_IN, String.valueOf(this.schemaLoadOptions.isAutoCheckIn));
        dialogSettings.put(IS_AUTO_NOTES, String.valueOf(this.schemaLoadOptions.isAutoNotes));
        dialogSettings.put(IS_AUTO_DELETE, String.valueOf(this.schemaLoadOptions.isAutoDelete));
    }

    protected Control createDialogContent(Composite parent, IDialogSettings dialogSettings)
    {
        // Restores the last saved options; getBoolean gives false for a key that was never stored,
        // so the flags are off the first time the dialog opens.
        if (dialogSettings != null)
        {
            this.schemaLoadOptions.setPmod(dialogSettings.get(PMOD));
            this.schemaLoadOptions.setCheckOutLevel(dialogSettings.get(CHECK_OUT_LEVEL));
            this.schemaLoadOptions.isFullyQualify = dialogSettings.getBoolean(IS_FULLY_QUALIFY);
            this.schemaLoadOptions.isAutoCheckIn = dialogSettings.getBoolean(IS_AUTO_CHECK_IN);
            this.schemaLoadOptions.isAutoNotes = dialogSettings.getBoolean(IS_AUTO_NOTES);
            this.schemaLoadOptions.isAutoDelete = dialogSettings.getBoolean(IS_AUTO_DELETE);
        }
        getShell().setText("Roundtable - Schema Load");
        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());

        // The left group takes 1% to 34% of the width and the right group 36% to 99%, leaving a
        // gap between them.
        FormData formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(34);
        formData.bottom = new FormAttachment(100);

        Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);
        group.setLayoutData(formData);
        group.setLayout(new FormLayout());
        group.setText("Schema Changes");

        formData = new FormData();
        formData.left = new FormAttachment(1);
        formData.bottom = new FormAttachment(100);
        this.scanButton = new Button(group, SWT.PUSH);
        this.scanButton.setLayoutData(formData);
        this.scanButton.setText("Scan");
        this.scanButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent evt)
            {
                // A scan replaces the change list and marks a refresh as needed; the refresh right
                // after it builds the preview at once, so Load can become enabled without a second
                // click.
                doScan();
                doRefresh();
            }
        });

        formData = new FormData();
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(100);
        this.renameButton = new Button(group, SWT.PUSH);
        this.renameButton.setLayoutData(formData);
        this.renameButton.setText("Rename");
        this.renameButton.setEnabled(false);
        this.renameButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent evt)
            {
                // The button is enabled only while exactly two items pass the checks in the tree's
                // selection listener, so both indexes exist.
                TreeItem[] treeItems = treeViewer.getTree().getSelection();
                ISchemaChange schemaChangeA = (ISchemaChange) treeItems[0].getData();
                ISchemaChange schemaChangeB = (ISchemaChange) treeItems[1].getData();
                // Swaps the pair when the first change is not a DELETE, so a DELETE in either
                // position ends up in schemaChangeA.
                if (schemaChangeA.getAction() != SchemaChangeAction.DELETE)
                {
                    ISchemaChange schemaChange = schemaChangeA;
                    schemaChangeA = schemaChangeB;
                    schemaChangeB = schemaChange;
                }
                // The deleted change keeps its old physical name as PreviousName and takes the
                // other change's PhysName. For example, a deleted field custname paired with
                // cust_name ends with PreviousName custname and PhysName cust_name.
                schemaChangeA.getProperty("PreviousName").set(
                        schemaChangeA.getProperty("PhysName"));
                schemaChangeA.getProperty("PhysName").set(
                        schemaChangeB.getProperty("PhysName"));
                // Disabled before the rename because the new tree input drops the selected pair.
                renameButton.setEnabled(false);
                // The rename is sent to the proxy first, and the preview is then rebuilt from the
                // returned list.
                doRename();
                doRefresh();
            }
        });

        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        // The tree fills the group down to 2 pixels above the Scan button, which sits on the
        // group's bottom edge.
        formData.bottom = new FormAttachment(this.scanButton, -2);
        // CHECK gives each item a box that mirrors the change's selected flag; MULTI lets two
        // changes be selected for a rename.
        this.treeViewer = new SCMTreeViewer(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.CHECK | SWT.MULTI);
        this.treeViewer.getTree().setLayoutData(formData);

        this.treeViewer.setContentProvider(new SchemaLoadContentProvider());
        this.treeViewer.setComparator(new SchemaChangeComparator());
        this.treeViewer.getTree().addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent evt)
            {
                // A click on a box changes only the selected flag; the plain selection logic below
                // is skipped.
                if (evt.detail == SWT.CHECK)
                {
                    TreeItem treeItem = (TreeItem) evt.item;
                    ISchemaChange schemaChange = (ISchemaChange) treeItem.getData();
                    schemaChange.setSelected(treeItem.getChecked());
                    // After the flag is set, every item's box is reloaded from its model object,
                    // so the tree shows the model's state after setSelected; the preview then
                    // counts as stale.
                    syncTree();
                    validateLoadState(true);
                    return;
                }
                // Rename is disabled for every new selection and is enabled again only when every
                // check below passes.
                renameButton.setEnabled(false);
                TreeItem[] treeItems = treeViewer.getTree().getSelection();
                if (treeItems.length != 2)
                {
                    return;
                }
                ISchemaChange schemaChangeA = (ISchemaChange) treeItems[0].getData();
                SchemaChangeType schemaChangeTypeA = schemaChangeA.getType();
                SchemaChangeAction schemaChangeActionA = schemaChangeA.getAction();
                String parentA = schemaChangeA.getProperty("Parent").toString();
                ISchemaChange schemaChangeB = (ISchemaChange) treeItems[1].getData();
                SchemaChangeType schemaChangeTypeB = schemaChangeB.getType();
                SchemaChangeAction schemaChangeActionB = schemaChangeB.getAction();
                String parentB = schemaChangeB.getProperty("Parent").toString();

                // The pair must share a type other than DBASE, have two different non-null actions
                // with neither being UPDATE, and have equal Parent text. For example, a DELETE and
                // another non-UPDATE action on items with the same type and Parent pass; two
                // DELETEs, or a DELETE and an UPDATE, do not.
                if (schemaChangeTypeA != schemaChangeTypeB)
                {
                    return;
                }
                else if (schemaChangeTypeA == SchemaChangeType.DBASE)
                {
                    return;
                }
                else if (schemaChangeActionA == schemaChangeActionB)
                {
                    return;
                }
                else if (schemaChangeActionA == null || schemaChangeActionB == null)
                {
                    return;
                }
                else if (schemaChangeActionA == SchemaChangeAction.UPDATE
                        || schemaChangeActionB == SchemaChangeAction.UPDATE)
                {
                    return;
                }
                else if (!parentA.equals(parentB))
                {
                    return;
                }
                renameButton.setEnabled(true);
            }
        });
        this.treeViewer.getTree().addTreeListener(new TreeAdapter()
        {
            public void treeExpanded(TreeEvent evt)
            {
                // Items created when a node opens get their boxes set from the model, which
                // earlier syncTree calls could not reach.
                syncTree();
            }
        });

        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(36);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(100);

        group = new Group(composite, SWT.SHADOW_ETCHED_IN);
        group.setLayoutData(formData);
        group.setLayout(new FormLayout());
        group.setText("Preview");

        formData = new FormData();
        formData.left = new FormAttachment(1);
        formData.bottom = new FormAttachment(100);
        this.refreshButton = new Button(group, SWT.PUSH);
        this.refreshButton.setLayoutData(formData);
        this.refreshButton.setText("Refresh");
        this.refreshButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent evt)
            {
                // Sends the current change list and options again to rebuild the preview.
                doRefresh();
            }
        });

        formData = new FormData();
        formData.top = new FormAttachment(1);
        formData.left = new FormAttachment(1);
        formData.right = new FormAttachment(99);
        formData.bottom = new FormAttachment(this.refreshButton, -2);
        // SINGLE selection means the cell modifier edits one version at a time.
        Table table = new Table(group, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL);
        table.setLayoutData(formData);
        // The table columns come from the XML resource, and the viewer receives the dialog
        // settings.
        this.tableViewer = new SCMPropertyTableViewer(table, "/xml/actions/schema/load/Table.xml", dialogSettings);

        this.tableViewer.setContentProvider(new ArrayContentProvider());
        this.tableViewer.setComparator(new VersionComparator());
        // Edits go through CellModifier, which checks each new name with the proxy before it is
        // stored.
        this.tableViewer.setCellModifier(new CellModifier(this.tableViewer));

        // The casts assume the viewer's label provider is a PropertyTableLabelProvider wrapping a
        // DecoratingLabelProvider; ProblemDecorator then adds the error overlay to versions with
        // problem text.
        PropertyTableLabelProvider propertyTableLabelProvider = (PropertyTableLabelProvider) this.tableViewer
                .getLabelProvider();
        DecoratingLabelProvider decoratingLabelProvider = (DecoratingLabelProvider) propertyTableLabelProvider
                .getLabelProvider();
        decoratingLabelProvider.setLabelDecorator(new ProblemDecorator());

        return composite;
    }

    /**
     * Only the OK button, labelled Load, runs the load. If Load fails the dialog stays open;
     * otherwise the press goes to the superclass and a repository change event is fired.
     */
    @Override
    protected void buttonPressed(int buttonID)
    {
        if (buttonID == IDialogConstants.OK_ID)
        {
            try
            {
                Load load = new Load();
                run(true, false, load);
                // isSuccessful stays false when Load returns early, shows a proxy error or throws.
                if (!load.isSuccessful)
                {
                    // messages already displayed
                    return;
                }
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
                return;
            }
        }
        super.buttonPressed(buttonID);
        // Fired for every press that reaches this line, Cancel included, with the dialog's class
        // as the source.
        RepositoryEventProvider.fireChange(this.getClass());
    }

    /**
     * Walks the whole item tree from the roots, so each box matches its change's selected flag
     * after any change to the model or the tree.
     */
    private void syncTree()
    {
        for (TreeItem treeItem : this.treeViewer.getTree().getItems())
        {
            syncItem(treeItem);
        }
    }

    /**
     * Items without data are skipped, but their children are still visited.
     */
    private void syncItem(TreeItem treeItem)
    {
        ISchemaChange schemaChange = (ISchemaChange) treeItem.getData();
        if (schemaChange != null)
        {
            treeItem.setChecked(schemaChange.isSelected());
        }
        for (TreeItem childItem : treeItem.getItems())
        {
            syncItem(childItem);
        }
    }

    /**
     * Refresh is enabled exactly when a refresh is needed. Load needs no pending refresh, at least
     * one version and no problem text. Example: with three versions, no refresh needed and problem
     * text on the second, the loop stops at the second, shows its text in an error dialog, and
     * Load stays disabled. With isRefreshNeeded true the loop is skipped and Load is disabled
     * without a dialog.
     */
    private void validateLoadState(boolean isRefreshNeeded)
    {
        this.refreshButton.setEnabled(isRefreshNeeded);
        boolean isLoadEnabled = !isRefreshNeeded && this.versions.length > 0;
        if (!isRefreshNeeded)
        {
            for (IVersion version : this.versions)
            {
                if (!version.getProperty(VERSION_PROBLEM).isEmptyString())
                {
                    isLoadEnabled = false;
                    MessageDialog.openError(getShell(), "Roundtable - Schema Load",
                            version.getProperty(VERSION_PROBLEM).toString());
                    // Only the first problem is shown, so one call opens at most one dialog.
                    break;
                }
            }
        }
        // getButton needs the button bar, so this method must not run before
        // createButtonsForButtonBar.
        getButton(IDialogConstants.OK_ID).setEnabled(isLoadEnabled);
    }

    /**
     * Runs the rescan, then shows its result in the tree and marks the preview stale; exceptions
     * from run are only logged, and the previous list stays.
     */
    private void doScan()
    {
        try
        {
            run(true, false, new Rescan());
            // The tree input is set even when the rescan reported an error, so it shows whatever
            // schemaChanges holds.
            this.treeViewer.setInput(this.schemaChanges);
            syncTree();
            validateLoadState(true);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Checks the preconditions for the task first and fetches the change list only if no error was
     * reported, so a failed check leaves schemaChanges as it was.
     */
    private class Rescan implements IRunnableWithProgress
    {
        public void run(IProgressMonitor progressMonitor)
        {
            progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
            progressMonitor.subTask("Scanning Databases");

            try
            {
                rtbSchemaLoadProxy rtbSchemaLoadProxy = SchemaLoadDialog.this.task.proxies()
                        .createAO_rtbSchemaLoadProxy();
                try
                {
                    String workspaceID = SchemaLoadDialog.this.task.getProperty("wspace-id").toString();
                    // Without a workspace object the database argument is null.
                    String pdbase = (SchemaLoadDialog.this.workspaceObject == null ? null
                            : SchemaLoadDialog.this.workspaceObject.getProperty("object").toString());
                    // The task number is read as an int and used only by the precondition check.
                    int taskNumber = SchemaLoadDialog.this.task.getProperty("task-num").toInt();
                    ErrorHolder errorHolder = new ErrorHolder();

                    LOGGER.fine("rtbSchemaLoadProxy.rtbCheckSchemaLoadPreconditions(" + workspaceID + ","
                            + pdbase + "," + taskNumber + ")");
                    // Holding the proxies lock keeps this call from overlapping other callers that
                    // lock the same object.
                    synchronized (SchemaLoadDialog.this.task.proxies())
                    {
                        rtbSchemaLoadProxy.rtbCheckSchemaLoadPreconditions(workspaceID, pdbase, taskNumber,
                                errorHolder);
                    }
                    // displayError returns true when it reported an error; the return skips the
                    // list fetch, and the finally block still releases the proxy.
                    if (errorHolder.displayError("Roundtable - Load Schema"))
                    {
                        return;
                    }

                    ResultSetHolder resultSetHolder = new ResultSetHolder();

                    LOGGER.fine("rtbSchemaLoadProxy.rtbGetSchemaLoadList(" + workspaceID + ","
                            + pdbase + ")");
                    synchronized (SchemaLoadDialog.this.task.proxies())
                    {
                        rtbSchemaLoadProxy.rtbGetSchemaLoadList(workspaceID, pdbase, resultSetHolder, errorHolder);
                        // The array is rebuilt inside the lock from the holder the call filled, so
                        // it is replaced even when the call then reports an error.
                        SchemaLoadDialog.this.schemaChanges = RepositoryUtils.createArray(SchemaChange.class,
                                SchemaLoadDialog.this.task.getRepository(), resultSetHolder);
                    }
                    if (errorHolder.displayError("Roundtable - Load Schema"))
                    {
                        return;
                    }
                }
                finally
                {
                    // Released on every path, including early returns and exceptions.
                    rtbSchemaLoadProxy._release();
                }
            }
            catch (Exception e)
            {
                // Exceptions are reported here instead of being passed to run, so doScan still
                // sets the tree input afterwards.
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            finally
            {
                progressMonitor.done();
            }
        }
    }

    /**
     * Follows the same steps as doScan: run the proxy call, reload the tree from the returned
     * list, and mark the preview stale.
     */
    private void doRename()
    {
        try
        {
            run(true, false, new Rename());
            this.treeViewer.setInput(this.schemaChanges);
            syncTree();
            validateLoadState(true);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Sends the whole change list, including the property edits made by the Rename button, and
     * replaces it with the list the proxy returns in the same holder; with no changes, nothing is
     * sent.
     */
    private class Rename implements IRunnableWithProgress
    {
        public void run(IProgressMonitor progressMonitor)
        {
            progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
            progressMonitor.subTask("Renaming Schema");

            try
            {
                if (SchemaLoadDialog.this.schemaChanges.length > 0)
                {
                    rtbSchemaLoadProxy rtbSchemaLoadProxy = SchemaLoadDialog.this.task.proxies()
                            .createAO_rtbSchemaLoadProxy();
                    try
                    {
                        String workspaceID = SchemaLoadDialog.this.task.getProperty("wspace-id").toString();
                        ResultSetHolder resultSetHolder = new ResultSetHolder(new ObjectResultSet(
                                SchemaLoadDialog.this.schemaChanges));
                        ErrorHolder errorHolder = new ErrorHolder();

                        LOGGER.fine("rtbSchemaLoadProxy.rtbProcessSchemaLoadRenames(" + workspaceID + ")");
                        synchronized (SchemaLoadDialog.this.task.proxies())
                        {
                            rtbSchemaLoadProxy
                                    .rtbProcessSchemaLoadRenames(workspaceID, resultSetHolder, errorHolder);
                            SchemaLoadDialog.this.schemaChanges = RepositoryUtils.createArray(
                                    SchemaChange.class, SchemaLoadDialog.this.task.getRepository(), resultSetHolder);
                        }
                        if (errorHolder.displayError("Roundtable - Load Schema"))
                        {
                            return;
                        }
                    }
                    finally
                    {
                        rtbSchemaLoadProxy._release();
                    }
                }
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            finally
            {
                progressMonitor.done();
            }
        }
    }

    /**
     * After the runnable, the tree and table are reloaded from the replaced arrays and the load
     * state follows the outcome. A thrown exception keeps Refresh enabled and Load disabled;
     * otherwise Refresh is disabled and Load depends on the versions.
     */
    private void doRefresh()
    {
        try
        {
            Refresh refresh = new Refresh();
            run(true, false, refresh);
            this.treeViewer.setInput(this.schemaChanges);
            syncTree();
            // The table shows the versions array, so an emptied array clears it.
            this.tableViewer.setInput(this.versions);
            validateLoadState(refresh.isFailed);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Asks the proxy to analyse the current change list with the pmod, the full-qualify flag and
     * the checkout level, and takes back both an updated change list and the resulting versions.
     */
    private class Refresh implements IRunnableWithProgress
    {
        /**
         * Set only when an exception escapes the proxy work; an error shown through errorHolder
         * leaves it false.
         */
        private boolean isFailed;

        public void run(IProgressMonitor progressMonitor)
        {
            progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
            progressMonitor.subTask("Refreshing Preview");

            try
            {
                // With an empty change list, no call is made and versions is cleared.
                if (SchemaLoadDialog.this.schemaChanges.length == 0)
                {
                    SchemaLoadDialog.this.versions = new IVersion[0];
                }
                if (SchemaLoadDialog.this.schemaChanges.length > 0)
                {
                    rtbSchemaLoadProxy rtbSchemaLoadProxy = SchemaLoadDialog.this.task.proxies()
                            .createAO_rtbSchemaLoadProxy();
                    try
                    {
                        String workspaceID = SchemaLoadDialog.this.task.getProperty("wspace-id").toString();
                        // Options are read when the runnable runs, so changes made in the Options
                        // dialog take effect on the next refresh.
                        String pmod = SchemaLoadDialog.this.schemaLoadOptions.getPmod();
                        boolean isFullyQualify = SchemaLoadDialog.this.schemaLoadOptions.isFullyQualify;
                        String checkOutLevel = SchemaLoadDialog.this.schemaLoadOptions.getCheckOutLevel();
                        ErrorHolder errorHolder = new ErrorHolder();
                        // The changes go in as a result set and come back through the same holder,
                        // while the versions arrive in a separate holder.
                        ResultSetHolder schemaChangesHolder = new ResultSetHolder(new ObjectResultSet(
                                SchemaLoadDialog.this.schemaChanges));
                        ResultSetHolder versionsHolder = new ResultSetHolder();

                        LOGGER.fine("rtbSchemaLoadProxy.rtbAnalyzeSchemaLoadList(" + workspaceID + ","
                                + pmod + "," + isFullyQualify + "," + checkOutLevel + ")");
                        synchronized (SchemaLoadDialog.this.task.proxies())
                        {
                            rtbSchemaLoadProxy.rtbAnalyzeSchemaLoadList(workspaceID, pmod, isFullyQualify,
                                    checkOutLevel, errorHolder, schemaChangesHolder, versionsHolder);
                            SchemaLoadDialog.this.schemaChanges = RepositoryUtils.createArray(
                                    SchemaChange.class, SchemaLoadDialog.this.task.getRepository(),
                                    schemaChangesHolder);
                            SchemaLoadDialog.this.versions = RepositoryUtils.createArray(Version.class,
                                    SchemaLoadDialog.this.task.getRepository(), versionsHolder);
                        }
                        // After the lock is released, the versions are wrapped with the task
                        // through SCMContextReference, and the wrapped array replaces the plain
                        // one.
                        SchemaLoadDialog.this.versions = SCMContextReference.wrap(IVersion.class,
                                SchemaLoadDialog.this.versions,
                                SchemaLoadDialog.this.task);
                        if (errorHolder.displayError("Roundtable - Load Schema"))
                        {
                            return;
                        }
                    }
                    finally
                    {
                        rtbSchemaLoadProxy._release();
                    }
                }
            }
            catch (Exception e)
            {
                this.isFailed = true;
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            finally
            {
                progressMonitor.done();
            }
        }
    }

    /**
     * Applies the change list and preview versions with the checkout level and the three auto
     * flags, then refreshes the workspace and the task; isSuccessful is set only after all of that
     * finished without an error.
     */
    private class Load implements IRunnableWithProgress
    {
        private boolean isSuccessful;

        public void run(IProgressMonitor progressMonitor)
        {
            progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
            progressMonitor.subTask("Loading Schema");

            try
            {
                // With no versions nothing is applied and isSuccessful stays false, so the dialog
                // stays open; validateLoadState normally keeps Load disabled in that state.
                if (SchemaLoadDialog.this.versions.length <= 0)
                {
                    return;
                }
                rtbSchemaLoadProxy rtbSchemaLoadProxy = SchemaLoadDialog.this.task.proxies()
                        .createAO_rtbSchemaLoadProxy();
                try
                {
                    String workspaceID = SchemaLoadDialog.this.task.getProperty("wspace-id").toString();
                    int taskNumber = SchemaLoadDialog.this.task.getProperty("task-num").toInt();
                    String checkOutLevel = SchemaLoadDialog.this.schemaLoadOptions.getCheckOutLevel();
                    boolean isAutoCheckIn = SchemaLoadDialog.this.schemaLoadOptions.isAutoCheckIn;
                    boolean isAutoNotes = SchemaLoadDialog.this.schemaLoadOptions.isAutoNotes;
                    boolean isAutoDelete = SchemaLoadDialog.this.schemaLoadOptions.isAutoDelete;

                    // Both arrays are sent as the last refresh and any later table edits left
                    // them.
                    ResultSet schemaResultSet = new ObjectResultSet(SchemaLoadDialog.this.schemaChanges);
                    ResultSet versionsResultSet = new ObjectResultSet(SchemaLoadDialog.this.versions);
                    ErrorHolder errorHolder = new ErrorHolder();

                    LOGGER.fine("rtbSchemaLoadProxy.rtbApplySchemaLoadList(" + workspaceID + ","
                            + taskNumber + "," + checkOutLevel + "," + isAutoCheckIn + "," + isAutoNotes + ","
                            + isAutoDelete + ")");
                    synchronized (SchemaLoadDialog.this.task.proxies())
                    {
                        rtbSchemaLoadProxy.rtbApplySchemaLoadList(workspaceID, taskNumber, checkOutLevel,
                                isAutoCheckIn, isAutoNotes, isAutoDelete, schemaResultSet, versionsResultSet,
                                errorHolder);
                    }
                    if (errorHolder.displayError("Roundtable - Load Schema"))
                    {
                        return;
                    }
                    // The workspace is refreshed before the task, and only when no error was
                    // shown.
                    SchemaLoadDialog.this.task.getWorkspace().refresh();
                    SchemaLoadDialog.this.task.refresh();
                    this.isSuccessful = true;
                }
                finally
                {
                    rtbSchemaLoadProxy._release();
                }
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            finally
            {
                progressMonitor.done();
            }
        }
    }

    /**
     * Sorts the tree by the ordinal of each change's type, so changes are grouped by type in enum
     * order before the inherited comparison orders them within a group.
     */
    public class SchemaChangeComparator extends RepositoryViewerComparator
    {
        @Override
        public int category(Object element)
        {
            ISchemaChange schemaChange = (ISchemaChange) element;
            return schemaChange.getType().ordinal();
        }
    }

    /**
     * Groups preview rows by the ordinal of each version's object type in the same way.
     */
    public class VersionComparator extends RepositoryViewerComparator
    {
        @Override
        public int category(Object element)
        {
            IVersion version = (IVersion) element;
            return version.getObjectType().ordinal();
        }
    }

    /**
     * Lets only versions with problem text be edited, and stores a new value only after the proxy
     * accepts it as an object name for the version's obj-type and pmod.
     */
    private class CellModifier extends PropertyCellModifier
    {
        private CellModifier(TableViewer tableViewer)
        {
            super(tableViewer);
        }

        public boolean canModify(Object object, String property)
        {
            IVersion version = (IVersion) object;
            return !version.getProperty(VERSION_PROBLEM).isEmptyString();
        }

        @Override
        public void modify(Object object, String property, Object value)
        {
            // The viewer may pass the table item rather than the element, so the data is unwrapped
            // first.
            if (object instanceof Item)
            {
                object = ((Item) object).getData();
            }
            IVersion version = (IVersion) object;
            try
            {
                rtbObjectProxy rtbObjectProxy = SchemaLoadDialog.this.task.proxies().createAO_rtbObjectProxy();
                try
                {
                    String workspaceID = SchemaLoadDialog.this.task.getProperty("wspace-id").toString();
                    String objectType = version.getProperty("obj-type").toString();
                    String pmod = version.getProperty("pmod").toString();
                    ErrorHolder errorHolder = new ErrorHolder();

                    LOGGER.fine("rtbObjectProxy.rtbCheckObjectName(" + workspaceID + "," + value + ","
                            + objectType + "," + pmod + ")");
                    synchronized (SchemaLoadDialog.this.task.proxies())
                    {
                        rtbObjectProxy.rtbCheckObjectName(workspaceID, value.toString(), objectType, pmod, errorHolder);
                    }
                    // When an error is reported, the edit is dropped and the problem text stays,
                    // so Load remains blocked.
                    if (errorHolder.displayError("Roundtable - Load Schema"))
                    {
                        return;
                    }

                    // The problem text is cleared before the value is stored, so once the row is
                    // redrawn it is no longer editable and loses its overlay.
                    version.getProperty(VERSION_PROBLEM).set("");
                    super.modify(object, property, value);
                    // The refresh-needed state is taken from the Refresh button, so an edit never
                    // clears a pending refresh; with no refresh pending and no other problem left,
                    // Load becomes enabled.
                    validateLoadState(refreshButton.getEnabled());
                }
                finally
                {
                    rtbObjectProxy._release();
                }
            }
            catch (Exception e)
            {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
        }
    }

    /**
     * Overlays the error image at the south-east corner of icons for versions with problem text,
     * reusing cached composite images; text is returned unchanged.
     */
    private class ProblemDecorator extends ImageCacheLabelProvider implements ILabelDecorator
    {
        public Image decorateImage(Image image, Object element)
        {
            IVersion version = (IVersion) element;
            if (!version.getProperty(VERSION_PROBLEM).isEmptyString())
            {
                return getCachedImage(image, RepositoryLabelDecorator.ERROR_IMAGE,
                        DecoratedImageDescriptor.Position.SOUTH_EAST);
            }
            return image;
        }

        public String decorateText(String text, Object element)
        {
            return text;
        }
    }
}
