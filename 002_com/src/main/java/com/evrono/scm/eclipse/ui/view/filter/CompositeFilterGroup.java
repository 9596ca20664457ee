package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.ui.enableable.Enableable;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Provides a group that can filter elements in a content provider
 */
public class CompositeFilterGroup extends Enableable implements IFilterGroup {

    private IFilter[] filters;

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param imageDescriptor the image descriptor of this enableable (can be null)
     * @param filters the array of filters
     */
    public CompositeFilterGroup(String name, String label, ImageDescriptor imageDescriptor, IFilter... filters) {
        super(name, label, imageDescriptor);
        this.filters = filters;
        for (IFilter filter : filters) {
            // Registers as a change listener on every member filter.
            filter.addChangeListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.enableable.Enableable#setEnabled(boolean)
     */
    public void setEnabled(boolean isEnabled) {
        // The group has no state of its own. Enabling or disabling it sets every member, and only
        // members that differ are called.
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
        // The group counts as enabled only when every member is. For example, with three members
        // and one disabled it is false. An empty group reports true.
        boolean isEnabled = true;
        for (IFilter filter : filters) {
            isEnabled &= filter.isEnabled();
        }
        return isEnabled;
    }

    /*
     * @see IFilter#isFiltered(Object)
     */
    public boolean isFiltered(Object object) {
        // The group itself hides nothing. ContentFilter recurses into getFilters to apply the
        // members.
        return false;
    }

    /*
     * @see IFilterGroup#getFilters()
     */
    public IFilter[] getFilters() {
        return filters;
    }
}
