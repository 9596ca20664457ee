package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.event.ChangeSupport;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Filters content using an ordered list of filters and notifies
 * listeners when any of the filters change.
 */
public class ContentFilter implements IContentFilter, ChangeListener {

    /**
     * Null until a listener is added; fireChange checks for that.
     */
    private ChangeListener changeListeners;

    /** maintains ordered list of filters */
    private ArrayList<IFilter> filters = new ArrayList<IFilter>();

    /**
     * @param filter the filter to add
     */
    public void addFilter(IFilter filter) {
        filters.add(filter);
        // Listening to each filter lets any change to it be passed on through stateChanged to this
        // object's listeners.
        filter.addChangeListener(this);
    }

    /*
     * @see IContentFilter#getFilters()
     */
    public IFilter[] getFilters() {
        // Returns a new array in insertion order, so callers cannot change the list through it.
        return filters.toArray(new IFilter[filters.size()]);
    }

    /*
     * @see IContentFilter#filter(Object[])
     */
    public Object[] filter(Object... objects) {
        ArrayList<Object> filtered = new ArrayList<Object>();
        for (Object object : objects) {
            boolean isFiltered = false;
            for (IFilter filter : filters) {
                // An object is dropped if any filter hides it. Survivors keep their input order,
                // so [a, b, c] with b hidden gives [a, c].
                isFiltered |= isFiltered(filter, object);
            }
            if (!isFiltered) {
                filtered.add(object);
            }
        }
        return filtered.toArray();
    }

    /**
     * Looks to see whether the specified object is filtered by the filter or any of
     * it's subfilters if the filter is a filter group
     *
     * @param filter the filter to use to filter
     * @param object the object to be filtered
     */
    private boolean isFiltered(IFilter filter, Object object) {
        // A disabled group hides nothing itself, but its members are still checked one by one. An
        // enabled member inside a disabled group still hides objects.
        if (filter.isEnabled() && filter.isFiltered(object)) {
            return true;
        }
        if (filter instanceof IFilterGroup) {
            for (IFilter subFilter : ((IFilterGroup) filter).getFilters()) {
                if (isFiltered(subFilter, object)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /*
     * @see IContentFilter#addChangeListener(ChangeListener)
     */
    @Override
    public void addChangeListener(ChangeListener changeListener) {
        changeListeners = ChangeSupport.add(changeListeners, changeListener);
    }

    /*
     * @see IContentFilter#removeChangeListener(ChangeListener)
     */
    @Override
    public void removeChangeListener(ChangeListener changeListener) {
        changeListeners = ChangeSupport.remove(changeListeners, changeListener);
    }

    /**
     * Notifies the listeners of a state change
     */
    protected void fireChange() {
        if (changeListeners != null) {
            changeListeners.stateChanged(new ChangeEvent(this));
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        // Any change to a filter is re-sent with this content filter as the event source.
        fireChange();
    }
}
