/*
 * Shows an AbstractSearchResult's objects in a property table and keeps the table in step with
 * result and repository changes. Both listener fields are EventThreadAdapter-wrapped views of this
 * page, and every registration and removal uses those wrappers rather than this. setViewPart must
 * precede createControl, and createControl must precede setInput, saveState, getUIState, setFocus,
 * getControl and refresh, since these use the view part or the table without null checks. A change
 * event from the result feeds back into setInput, which reattaches the listener and reloads the
 * table.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.event.EventThreadAdapter;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.property.SCMPropertyTableViewer;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.SCMContextMenu;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.SearchResultEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.part.Page;

/**
 * Implements a base search result page
 */
public class AbstractSearchResultPage extends Page
        implements
            ISearchResultPage,
            ISearchResultListener,
            RepositoryListener {

    private String xmlPath;
    private ISearchResultViewPart searchResultViewPart;
    private AbstractSearchResult abstractSearchResult;
    private IMemento memento;
    private TableViewer tableViewer;
    private String id;
    private ISearchResultListener searchResultListener = (ISearchResultListener) EventThreadAdapter.adapt(ISearchResultListener.class, this);
    private RepositoryListener repositoryListener = (RepositoryListener) EventThreadAdapter.adapt(RepositoryListener.class, this);

    /**
     * Constructs an AbstractSearchResultPage with the specified xml path
     * 
     * @param xmlPath The property table view xml path
     */
    protected AbstractSearchResultPage(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    @Override
    public final void dispose() {
        RepositoryEventProvider.removeRepositoryListener(repositoryListener);
        // Null when no AbstractSearchResult was ever set or the last input was of another type.
        if (abstractSearchResult != null) {
            abstractSearchResult.removeListener(searchResultListener);
        }
        super.dispose();
    }

    @Override
    public final void setViewPart(ISearchResultViewPart searchResultViewPart) {
        this.searchResultViewPart = searchResultViewPart;
    }

    @Override
    public final void setID(String id) {
        this.id = id;
    }

    @Override
    public final String getID() {
        return id;
    }

    @Override
    public String getLabel() {
        return abstractSearchResult == null ? null : abstractSearchResult.getLabel();
    }

    @Override
    public final void saveState(IMemento memento) {
        UIUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    public final void restoreState(IMemento memento) {
        this.memento = memento;
        // If the table does not exist yet, the memento is kept and createControl loads it.
        if (tableViewer != null) {
            UIUtils.load(tableViewer.getTable(), memento);
        }
    }

    @Override
    public final Object getUIState() {
        return tableViewer.getSelection();
    }

    @Override
    public final void setInput(ISearchResult searchResult, Object uiState) {
        // The old result is detached first so it no longer drives this page after the switch.
        if (abstractSearchResult != null) {
            abstractSearchResult.removeListener(searchResultListener);
            abstractSearchResult = null;
        }
        if (searchResult instanceof AbstractSearchResult) {
            abstractSearchResult = (AbstractSearchResult) searchResult;
            abstractSearchResult.addListener(searchResultListener);
            // The table shows the result's array directly through ArrayContentProvider.
            tableViewer.setInput(abstractSearchResult.getObjects());
        } else {
            // Inputs of any other type, or null, leave the table empty.
            tableViewer.setInput(null);
        }
        if (uiState != null) {
            // uiState is expected to be the ISelection returned by getUIState.
            tableViewer.setSelection((ISelection) uiState);
        }
        // Reset on every input change so the view site exposes this table's selection.
        searchResultViewPart.getViewSite().setSelectionProvider(tableViewer);
    }

    @Override
    public final void createControl(Composite parent) {
        tableViewer = new SCMPropertyTableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION, xmlPath);
        tableViewer.setContentProvider(new ArrayContentProvider());
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        searchResultViewPart.getViewSite().setSelectionProvider(tableViewer);
        new SCMContextMenu(searchResultViewPart.getViewSite(), tableViewer);
        // memento is null unless restoreState ran earlier; UIUtils.load receives it either way.
        UIUtils.load(tableViewer.getTable(), memento);
        // Registered only once the table exists, because refresh uses the table.
        RepositoryEventProvider.addRepositoryListener(repositoryListener);
    }

    @Override
    public final void setFocus() {
        tableViewer.getTable().setFocus();
    }

    @Override
    public final Control getControl() {
        return tableViewer.getTable();
    }

    @Override
    public final void searchResultChanged(SearchResultEvent evt) {
        // No UI state is passed, so no saved selection is reapplied after the reload.
        setInput(evt.getSearchResult(), null);
    }

    @Override
    public final void refresh() {
        // Re-renders rows from the array already set as input; it does not reread the search
        // result.
        tableViewer.refresh();
    }
}
