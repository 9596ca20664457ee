/*
 * Holds the query and the latest result array of a search and tells registered listeners each time
 * the array is replaced. Subclasses supply getRTB, which SearchQuery uses to build arrays of the
 * right element type. The label and tooltip come from the query, so setQuery has to run first; the
 * SearchQuery constructor does this at once.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.repository.impl.RTB;

import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.SearchResultEvent;

public abstract class SearchResult implements ISearchResult
{
    private ISearchQuery searchQuery;
    private Object[] objects;
    private SafeList<ISearchResultListener> searchResultListeners;

    public SearchResult()
    {
        this.searchResultListeners = new SafeList<ISearchResultListener>();
    }

    /**
     * This method needs to be overridden to identify the rtb of the search. it is needed to instantiate the result
     * array.
     * 
     * @return the rtb
     */
    public abstract RTB getRTB();

    public void setQuery(ISearchQuery searchQuery)
    {
        this.searchQuery = searchQuery;
    }

    public ISearchQuery getQuery()
    {
        return searchQuery;
    }

    /**
     * Listeners are called one after another on whichever thread calls this, including
     * SearchQuery.run and login-status callbacks.
     */
    public void setObjects(Object[] objects)
    {
        this.objects = objects;
        for (ISearchResultListener searchResultListener : searchResultListeners)
        {
            // Each listener gets its own event with this result as the source.
            searchResultListener.searchResultChanged(new Event(this));
        }
    }

    public Object[] getObjects()
    {
        return objects;
    }

    public void addListener(ISearchResultListener searchResultListener)
    {
        searchResultListeners.add(searchResultListener);
    }

    public void removeListener(ISearchResultListener searchResultListener)
    {
        searchResultListeners.remove(searchResultListener);
    }

    public String getLabel()
    {
        return searchQuery.getLabel();
    }

    /**
     * The tooltip is the same text as the label, built by the query.
     */
    public String getTooltip()
    {
        return getLabel();
    }

    private class Event extends SearchResultEvent
    {
        /**
         * SearchResultEvent is serializable as an EventObject, so the subclass declares its own
         * version id.
         */
        private static final long serialVersionUID = 7652282865452738693L;

        private Event(ISearchResult searchResult)
        {
            super(searchResult);
        }
    }
}
