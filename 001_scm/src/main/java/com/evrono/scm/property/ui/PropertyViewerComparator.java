package com.evrono.scm.property.ui;

import com.evrono.scm.property.IPropertySource;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Compares two IPropertySources by the value of a specific IProperty.
 * If an object is not an IPropertySource, then its toString method is used for the value.
 * 
 */
public class PropertyViewerComparator extends ViewerComparator {

    private String propertyName;

    /**
     * Constructor
     * 
     * @param propertyName the name of the property to be compared
     */
    public PropertyViewerComparator(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public int compare(Viewer viewer, Object objA, Object objB) {
        // Elements that are not property sources compare by their toString.
        String valueA = objA.toString();
        String valueB = objB.toString();
        if (objA instanceof IPropertySource) {
            // When only one side is a property source, its property value is compared against the
            // other side's toString.
            valueA = ((IPropertySource) objA).getProperty(propertyName).toString();
        }
        if (objB instanceof IPropertySource) {
            valueB = ((IPropertySource) objB).getProperty(propertyName).toString();
        }
        // Plain String comparison: case-sensitive and lexicographic, so "10" sorts before "9".
        return valueA.compareTo(valueB);
    }

}
