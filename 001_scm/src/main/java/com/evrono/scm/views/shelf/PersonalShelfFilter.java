package com.evrono.scm.views.shelf;

import com.evrono.scm.eclipse.ui.view.filter.Filter;
import com.evrono.scm.repository.IShelf;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Filters on whether the shelf is personal
 */
public class PersonalShelfFilter extends Filter {
    /**
     * Both constructors overwrite this, so the initial true never survives construction.
     */
    private boolean onlyPersonal = true;

    /**
     * Creates a filter
     * 
     * @param name         the name of the filter
     * @param label        the label for the filter
     * @param onlyPersonal whether to filter for only personal shelves
     */
    public PersonalShelfFilter(String name, String label, boolean onlyPersonal) {
        super(name, label);
        this.onlyPersonal = onlyPersonal;
    }

    /**
     * Creates a filter
     * 
     * @param name            the name of the filter
     * @param label           the label for the filter
     * @param imageDescriptor the image for the filter
     * @param onlyPersonal    whether to filter for only personal shelves
     */
    public PersonalShelfFilter(String name, String label, ImageDescriptor imageDescriptor, boolean onlyPersonal) {
        super(name, label, imageDescriptor);
        this.onlyPersonal = onlyPersonal;
    }

    /**
     * @see com.evrono.scm.eclipse.ui.view.filter.Filter#isFiltered(java.lang.Object)
     */
    public boolean isFiltered(Object object) {
        if (object instanceof IShelf) {
            IShelf shelf = (IShelf) object;
            // With onlyPersonal true, personal shelves match; with false, only non-personal
            // shelves match.
            return shelf.isPersonal() == onlyPersonal;
        }
        // Objects that are not shelves never match, whatever onlyPersonal is set to.
        return false;
    }

}
