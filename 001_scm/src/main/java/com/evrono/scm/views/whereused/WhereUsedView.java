/*
 * Builds a where-used table view: a single-selection table whose columns come from a bundled XML
 * description, filled by WhereUsedContentProvider and grouped by WhereUsedViewerComparator. A
 * RepositorySelectionHandler watches for IWhereUsedReferences selections and forwards them as
 * input to both the view and the table viewer. The same handler supplies the history and
 * sticky-toggle actions for the toolbar. The table's state is saved into the memento, and the
 * memento is handed back to the viewer when the part is created.
 */
package com.evrono.scm.views.whereused;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.SCMPropertyDescriptorFactory;
import com.evrono.scm.eclipse.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.util.Ducker;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.views.AbstractViewPart;
import com.evrono.scm.views.RepositoryContextMenu;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.eclipse.xml.XMLTable;

import javax.xml.bind.JAXB;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;

public class WhereUsedView extends AbstractViewPart {

    public static final String ID = WhereUsedView.class.getName();
    private TableViewer tableViewer;
    private IAction[] historyActions;

    @Override
    public void saveState(final IMemento memento) {
        // This needs createPartContents to have run first, since tableViewer is only set there.
        MementoUtils.store(this.tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {

        // Create the sticky input composite
        createStickyComposite(parent);

        // Create the table
        Table table = new Table(parent, SWT.FULL_SELECTION | SWT.SINGLE);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The column layout is read with JAXB from a resource in the plugin, and this XMLTable
        // together with the memento drives the PropertyTableViewer's columns.
        XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getInstance().getURL("/xml/views/whereused/Table.xml"), XMLTable.class);

        // create viewer
        this.tableViewer = new PropertyTableViewer(table, SCMPropertyDescriptorFactory.INSTANCE, xmlTable, memento);

        // provide content and comparing
        this.tableViewer.setContentProvider(new WhereUsedContentProvider());
        this.tableViewer.setComparator(new WhereUsedViewerComparator());

        // handle events
        this.tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        this.tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                IStructuredSelection selection = (IStructuredSelection) evt.getSelection();
                // Only the second history action depends on the selection: it is enabled for
                // exactly one selected row and disabled for none or several.
                WhereUsedView.this.historyActions[1].setEnabled(selection.size() == 1);
            }
        });

        // tell the world
        getSite().setSelectionProvider(this.tableViewer);

        // add input handling
        RepositorySelectionHandler selectionHandler = new RepositorySelectionHandler(this, IWhereUsedReferences.class);
        selectionHandler.addInputHandler(this);
        // Both the view and the table viewer receive each new input, and Ducker.duck lets the
        // viewer be registered as an InputHandler.
        selectionHandler.addInputHandler(Ducker.duck(this.tableViewer, InputHandler.class));

        // History navigation
        this.historyActions = selectionHandler.getHistoryActions();
        for (IAction action : this.historyActions) {
            getViewSite().getActionBars().getToolBarManager().add(action);
        }

        // This is added after the loop, so the sticky toggle follows the history buttons on the
        // toolbar.
        getViewSite().getActionBars().getToolBarManager().add(selectionHandler.createToggleStickyAction());

        // Add a context menu
        new RepositoryContextMenu(getViewSite(), this.tableViewer);
    }

    @Override
    public void setFocus() {
        this.tableViewer.getControl().setFocus();
    }
}
