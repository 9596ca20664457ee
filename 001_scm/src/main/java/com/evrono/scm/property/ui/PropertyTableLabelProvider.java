package com.evrono.scm.property.ui;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.property.IPropertyDescriptor;
import com.evrono.scm.property.IPropertySource;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import org.eclipse.jface.viewers.ILabelProvider;

/**
 * The PropertyLabelProvider is essentially a wrapper around the property
 * labelProvider.getText method.
 */
public class PropertyTableLabelProvider extends RepositoryDecoratingLabelProvider {
    private IPropertyDescriptor[] propertyDescriptors;

    /**
     * Constructor
     * 
     * @param propertyDescriptors the property descriptors that are to be converted to a text label
     */
    public PropertyTableLabelProvider(IPropertyDescriptor[] propertyDescriptors) {
        this.propertyDescriptors = propertyDescriptors;
    }

    /**
     * Gets the property descriptors
     * 
     * @return the property descriptors
     */
    public IPropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptors;
    }

    /**
     * @see com.evrono.scm.views.RepositoryDecoratingLabelProvider#getColumnText(java.lang.Object,
     * int)
     */
    @Override
    public String getColumnText(Object element, int columnIndex) {
        // Columns follow the descriptor order, and any column beyond the descriptors falls back to
        // the inherited text.
        if (columnIndex < propertyDescriptors.length) {
            // Every element must be a property source holding a property for each descriptor id.
            IPropertySource propertySource = (IPropertySource)element;
            IPropertyDescriptor propertyDescriptor = propertyDescriptors[columnIndex];
            IProperty property = propertySource.getProperty(propertyDescriptor.getId());
            ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
            // The property's stored string is what the descriptor's label provider maps to display
            // text.
            return labelProvider.getText(property.toString());
        }
        return super.getColumnText(element, columnIndex);
    }
}
