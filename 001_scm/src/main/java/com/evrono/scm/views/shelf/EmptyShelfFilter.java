package com.evrono.scm.views.shelf;

import com.evrono.scm.eclipse.ui.view.filter.Filter;
import com.evrono.scm.repository.IShelf;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Matches only shelves that are empty and not personal.
 */
public class EmptyShelfFilter extends Filter {

    /**
     * Creates a filter
     * 
     * @param name  the name of the filter
     * @param label the label for the filter
     */
    public EmptyShelfFilter(String name, String label) {
        super(name, label);
    }

    /**
     * Creates a filter
     * 
     * @param name            the name of the filter
     * @param label           the label for the filter
     * @param imageDescriptor the image for the filter
     */
    public EmptyShelfFilter(String name, String label, ImageDescriptor imageDescriptor) {
        super(name, label, imageDescriptor);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.view.filter.Filter#isFiltered(java.lang.Object)
     */
    public boolean isFiltered(Object object) {
        if (object instanceof IShelf) {
            IShelf shelf = (IShelf) object;
            // Personal shelves never match here, even when empty.
            return !shelf.isPersonal() && shelf.isEmpty();
        }
        // Objects that are not shelves never match.
        return false;
    }

}
