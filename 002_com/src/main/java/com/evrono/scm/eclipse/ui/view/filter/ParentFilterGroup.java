package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.enableable.Enableable;

import javax.swing.event.ChangeEvent;

/**
 * Provides a group that can keep the state of a parent filter in sync with
 * its sub-filters. The parent filter is turned on only if all of the sub-filters are enabled,
 * however, the actual filtering is done by the parent filter.
 */
public class ParentFilterGroup extends Enableable implements IFilterGroup {

    private IFilter parentFilter;
    private IFilter[] filters;

    /**
     * @param parentFilter the parent filter
     * @param filters the array of filters
     */
    public ParentFilterGroup(IFilter parentFilter, IFilter... filters) {
        // Takes its name, label and image from the parent, so it appears as the parent filter in
        // the tree.
        super(parentFilter.getName(), parentFilter.getLabel(), parentFilter.getImageDescriptor());
        this.parentFilter = parentFilter;
        this.filters = filters;
        parentFilter.addChangeListener(this);
        for (IFilter filter : filters) {
            filter.addChangeListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.view.filter.Filter#isFiltered(Object)
     */
    public boolean isFiltered(Object object) {
        // Filtering is left entirely to the parent. ContentFilter applies the members separately
        // through getFilters.
        return parentFilter.isFiltered(object);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.enableable.Enableable#setEnabled(boolean)
     */
    public void setEnabled(boolean isEnabled) {
        // Sets the parent and then every member. Each member change triggers stateChanged, which
        // recomputes the parent from the members.
        if (parentFilter.isEnabled() != isEnabled) {
            parentFilter.setEnabled(isEnabled);
        }
        for (IFilter filter : this.filters) {
            if (filter.isEnabled() != isEnabled) {
                filter.setEnabled(isEnabled);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.enableable.Enableable#isEnabled()
     */
    public boolean isEnabled() {
        return parentFilter.isEnabled();
    }

    /*
     * @see IFilterGroup#getFilters()
     */
    public IFilter[] getFilters() {
        return filters;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent evt) {
        // The parent is on only if every member is on; an empty member array gives true. With two
        // members and one off, the parent is turned off. This also runs on changes to the parent
        // itself, so enabling the parent alone while a member is off turns it back off.
        boolean isEnable = true;
        for (IFilter filter : filters) {
            isEnable &= filter.isEnabled();
        }
        if (parentFilter.isEnabled() != isEnable) {
            parentFilter.setEnabled(isEnable);
        }
        // Notifies listeners after the parent is synchronized, even when the parent did not
        // change.
        fireChange();
    }
}
