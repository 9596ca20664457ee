package com.evrono.scm.views.search;

import com.evrono.scm.repository.impl.RTB;

import org.eclipse.search.ui.ISearchQuery;

/**
 * Extends {@link org.eclipse.search.ui.ISearchResult} to include the RTB.
 * 
 */
public interface ISearchResult extends org.eclipse.search.ui.ISearchResult {

    /**
     * Returns the RTB that the search results apply to.
     * 
     * @return The RTB that the search results apply to.
     */
    RTB getRTB();

    /**
     * Sets the search query.
     * 
     * @param query The search query to set.
     */
    void setQuery(ISearchQuery query);

    /**
     * Sets the objects in the search result.
     * 
     * @param objects The objects to set.
     */
    void setObjects(Object[] objects);

    /**
     * Returns the objects in the search result.
     * 
     * @return The objects in the search result.
     */
    Object[] getObjects();
}
