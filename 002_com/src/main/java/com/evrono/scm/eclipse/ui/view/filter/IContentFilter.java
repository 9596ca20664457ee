package com.evrono.scm.eclipse.ui.view.filter;

import javax.swing.event.ChangeListener;

/**
 * Defines how content can be filtered
 */
public interface IContentFilter {

    /**
     * @return the array of filters available to this content filter
     */
    IFilter[] getFilters();

    /**
     * Filters the objects based on the set of filters
     * maintained by this content filter
     *
     * @param objects the objects to filter
     * @return the unfiltered objects
     */
    Object[] filter(Object... objects);

    /**
     * Adds a listener to be notified when the content filter filters change
     *
     * @param changeListener the listener to be added
     */
    void addChangeListener(ChangeListener changeListener);

    /**
     * Removes a listener from being notified that the content filter filters changed
     * @param changeListener the listener to be removed
     */
    void removeChangeListener(ChangeListener changeListener);
}
