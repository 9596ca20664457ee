/*
 * Holds the repository objects found by a search query and notifies registered listeners each time
 * setResults replaces them. Label and tooltip both come from the owning query, and the result
 * starts with the subclass's empty results.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.repository.IRepositoryObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.SearchResultEvent;

public abstract class AbstractSearchResult implements ISearchResult {

    private ISearchQuery searchQuery;
    private IRepositoryObject[] objects;
    private SafeList<ISearchResultListener> searchResultListeners = new SafeList<ISearchResultListener>();

    protected AbstractSearchResult(ISearchQuery searchQuery) {
        this.searchQuery = searchQuery;
        // getEmptyResults runs before the subclass constructor body, so implementations must not
        // rely on subclass fields.
        objects = getEmptyResults();
    }

    protected abstract IRepositoryObject[] getEmptyResults();

    public void setResults(IRepositoryObject[] objects) {
        // No null check or copy: the given array is stored as is, and getObjects returns the same
        // reference.
        this.objects = objects;
        for (ISearchResultListener listener : searchResultListeners) {
            // Each listener gets its own event whose source is this result.
            listener.searchResultChanged(new Event(this));
        }
    }

    public IRepositoryObject[] getObjects() {
        return objects;
    }

    @Override
    public void addListener(ISearchResultListener l) {
        searchResultListeners.add(l);
    }

    @Override
    public void removeListener(ISearchResultListener l) {
        searchResultListeners.remove(l);
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getLabel() {
        return searchQuery.getLabel();
    }

    @Override
    public String getTooltip() {
        return getLabel();
    }

    @Override
    public ISearchQuery getQuery() {
        return searchQuery;
    }

    /**
     * Carries only the source result, with no extra change detail.
     */
    private class Event extends SearchResultEvent {

        private static final long serialVersionUID = 7652282865452738693L;

        private Event(ISearchResult searchResult) {
            super(searchResult);
        }
    }
}
