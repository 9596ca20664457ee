/*
 * Shows the backups of the object selected in the workbench as a multi-select table, sorted on the
 * backup timestamp in reverse order. A repository selection handler passes each selection to the
 * view and to the table, which fills itself through BackupContentProvider. Double clicking a row
 * opens that backup. Repository events reach the table through a separate event handler. Refresh
 * reloads the table from the view's stored input and then updates the input label.
 */
package com.evrono.scm.views.backup;

import com.evrono.scm.actions.backup.open.OpenActionRunner;
import com.evrono.scm.actions.refresh.SCMRefreshAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyViewerComparator;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IBackup;
import com.evrono.scm.repository.ILocalObject;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.views.RepositoryEventHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import java.util.logging.Level;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;

public class BackupView extends SCMViewPart implements RepositoryListener, Refreshable
{
    public static final String ID = BackupView.class.getName();
    private TableViewer tableViewer;
    private BackupContentProvider contentProvider;

    @Override
    public void saveState(IMemento memento)
    {
        // The same memento is handed to the table viewer when the contents are created, so what is
        // stored here is what the table reads back on the next start.
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento)
    {
        // add the sticky composite
        createStickyComposite(parent);

        // create the table viewer
        tableViewer = new SCMPropertyTableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION, //
            "/xml/views/backup/Table.xml", memento)
        {
        };
        contentProvider = new BackupContentProvider();
        tableViewer.setContentProvider(contentProvider);
        tableViewer.addDoubleClickListener(new IDoubleClickListener()
        {
            @Override
            public void doubleClick(DoubleClickEvent event)
            {
                try
                {
                    // Only the first element of a multi-row selection is opened. The cast holds
                    // because the content provider adds only IBackup-wrapped results. Opening is
                    // queued with asyncExec, and any failure is reported through UIUtils.handle at
                    // SEVERE rather than thrown out of the listener.
                    IBackup backupObject = (IBackup) ((IStructuredSelection) event.getSelection()).getFirstElement();
                    PluginUtils.asyncExec(new OpenActionRunner(getSite().getPage(), backupObject, 1));
                }
                catch (Exception e)
                {
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
            }
        });

        // set the sort by column
        PropertyViewerComparator comparator = (PropertyViewerComparator) tableViewer.getComparator();
        // Reverse order on backupTimestamp, so the table is not listed in the comparator's natural
        // order for that column.
        comparator.setPropertyName("backupTimestamp");
        comparator.setReverse(true);

        // add the tableViewer as the site's selection provider
        getSite().setSelectionProvider(tableViewer);

        // create the repository event handler and add the visible input handler
        RepositoryEventHandler<IBackup> repositoryEventHandler = new RepositoryEventHandler<IBackup>(this);
        repositoryEventHandler.setIgnoreVisible(true);
        // The event handler feeds the table, adapted to InputHandler by Ducker.duck, so repository
        // changes reach the rows without going through the view.
        repositoryEventHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));

        // create the selection handler
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, ILocalObject.class)
        {
            @Override
            public void selectionChanged(IWorkbenchPart part, ISelection selection)
            {
                // A selection that adapts to a workspace object is replaced by a one-element
                // selection of that object, so the base handler, which was built for ILocalObject,
                // sees that object instead of the raw selection. Any other selection is passed
                // through unchanged.
                IWorkspaceObject wObject = (IWorkspaceObject) PluginUtils.adapt(selection, IWorkspaceObject.class);
                if (wObject != null)
                {
                    super.selectionChanged(part, new StructuredSelection(wObject));
                }
                else
                {
                    super.selectionChanged(part, selection);
                }
            }
        };
        repositorySelectionHandler.setAdaptable(true);
        // Registering both the view and the table means a new selection updates the stored input
        // and label as well as the table rows.
        repositorySelectionHandler.addInputHandler(this);
        repositorySelectionHandler.addInputHandler(Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);

        // add support for the context menu
        new SCMContextMenu(getViewSite(), tableViewer);

        // initialize the selection handler with the current selection
        initializeSelectionHandler(repositorySelectionHandler);
    }

    /**
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus()
    {
        tableViewer.getControl().setFocus();
    }

    /**
     * @see com.evrono.scm.views.SCMViewPart#retargetGlobalActions()
     */
    @Override
    protected void retargetGlobalActions()
    {
        // Base setup runs first. The refresh action created here is then set as the global handler
        // and also appended to the toolbar's content group, so both run the same instance.
        super.retargetGlobalActions();

        // add global actions for refresh
        IViewSite viewSite = getViewSite();
        IAction refresh = new SCMRefreshAction(viewSite.getPart());
        PluginUtils.setGlobalAction(viewSite, new IAction[] {refresh});

        // add refresh to the view's toolbar
        UIUtils.appendToToolBar(this, UIUtils.ToolBarGroup.CONTENT, refresh);
    }

    /**
     * Refresh this view
     */
    public void refresh()
    {
        // Setting the table's input to the view's stored input makes the table query its backups
        // again; super.refresh then updates the input label.
        tableViewer.setInput(getInput());
        super.refresh();
    }
}
