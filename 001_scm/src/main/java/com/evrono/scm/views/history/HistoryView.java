/*
 * Builds a table view of history entries for the selected repository object, filled in batches by
 * HistoryContentProvider. A RepositorySelectionHandler limited to IHistoryReferences feeds new
 * input to both this view and the table viewer. The table is also the site's selection provider,
 * drag source and context-menu host. Table state is written to the memento on save, and a memento
 * is passed to the table viewer when the part is created.
 */
package com.evrono.scm.views.history;

import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.ui.InputHandler;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dnd.DNDObjectDragSource;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.IHistoryReferences;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.views.SCMContextMenu;
import com.evrono.scm.views.SCMViewPart;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Displays the history of the selected repository object
 */
public class HistoryView extends SCMViewPart {

    public static final String ID = HistoryView.class.getName();
    private TableViewer tableViewer;

    @Override
    public void saveState(IMemento memento) {
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        createStickyComposite(parent);

        // Table
        HistoryContentProvider historyContentProvider = new HistoryContentProvider();
        // MULTI allows several rows to be selected and FULL_SELECTION highlights whole rows; the
        // columns come from the XML table definition.
        tableViewer = new SCMPropertyTableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION,
                "/xml/views/history/Table.xml", memento);
        tableViewer.setContentProvider(historyContentProvider);
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        getSite().setSelectionProvider(tableViewer);

        // Selection handler
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this,
                IHistoryReferences.class);
        repositorySelectionHandler.addInputHandler(this);
        // TableViewer is cast to InputHandler only after Ducker.duck adapts it to that interface.
        repositorySelectionHandler.addInputHandler((InputHandler) Ducker.duck(InputHandler.class, tableViewer));
        repositorySelectionHandler.addToggleActions(this);

        // Actions
        historyContentProvider.addBatchActions(this);

        // Drag-n-Drop
        DNDObjectDragSource dndObjectDragSource = new DNDObjectDragSource(tableViewer.getTable());
        dndObjectDragSource.setGlobalCopyAction(getViewSite());

        // Initialize
        initializeSelectionHandler(repositorySelectionHandler);
        new SCMContextMenu(getViewSite(), tableViewer);
    }

    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }
}
