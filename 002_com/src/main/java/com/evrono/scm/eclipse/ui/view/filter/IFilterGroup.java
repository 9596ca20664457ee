package com.evrono.scm.eclipse.ui.view.filter;

/**
 * Defines a group that can filter elements in a content provider
 */
public interface IFilterGroup extends IFilter {

    /**
     * @return the array of filters in the groups that toggle filtering
     */
    IFilter[] getFilters();
}
