package com.evrono.scm.eclipse.ui.view.filter;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Provides a filter that can match on a class type
 * chosing to filter or not.
 */
public class ClassFilter extends Filter {

    private Class<?> type;

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param type the class of the object to be filtered
     */
    public ClassFilter(String name, String label, Class<?> type) {
        super(name, label);
        this.type = type;
    }

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param imageDescriptor the image descriptor of this enableable (can be null)
     * @param type the class of the object to be filtered
     */
    public ClassFilter(String name, String label, ImageDescriptor imageDescriptor, Class<?> type) {
        super(name, label, imageDescriptor);
        this.type = type;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.view.filter.Filter#isFiltered(Object)
     */
    public boolean isFiltered(Object object) {
        // Subclasses of the type match too, and null never matches. Enablement is not checked
        // here; ContentFilter checks isEnabled before calling this.
        return type.isInstance(object);
    }
}
