package com.evrono.scm.eclipse.ui.view.filter;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertySource;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Provides a filter that can filter on a specific property
 */
public class PropertySourceFilter extends Filter {

    private IProperty property;

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param property the property to filter on
     */
    public PropertySourceFilter(String name, String label, IProperty property) {
        super(name, label);
        this.property = property;
    }

    /**
     * @param name the name of this enableable
     * @param label the label of this enableable (can be null)
     * @param imageDescriptor the image descriptor of this enableable (can be null)
     * @param property the property to filter on
     */
    public PropertySourceFilter(String name, String label, ImageDescriptor imageDescriptor, IProperty property) {
        super(name, label, imageDescriptor);
        this.property = property;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.view.filter.Filter#isFiltered(Object)
     */
    public boolean isFiltered(Object object) {
        // Objects that are not property sources are never hidden. Enablement is checked by
        // ContentFilter, not here.
        if (object instanceof IPropertySource) {
            IPropertySource propertySource = (IPropertySource) object;
            // Looks up the object's property by the configured property's name. The object is
            // hidden only when that property equals the configured one.
            return propertySource.getProperty(property.getName()).equals(property);
        }
        return false;
    }
}
