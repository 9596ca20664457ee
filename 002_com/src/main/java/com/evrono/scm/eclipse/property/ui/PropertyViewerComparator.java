package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.IPropertyDescriptor;
import com.evrono.scm.eclipse.property.IPropertySource;
import com.evrono.scm.eclipse.property.IPropertyStore;

import java.text.ParseException;
import java.util.Date;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Provides support for sorting objects implementing {@link IPropertySource}.
 * Sorting is performed by a specific property value.
 * 
 */
public class PropertyViewerComparator extends ViewerComparator
{
    /**
     * Only properties named here can be sorted by; names are matched exactly against the name
     * passed to setPropertyName.
     */
    private IPropertyDescriptor[] propertyDescriptors;
    private String propertyName;
    private String propertyType;
    private boolean isReverse;

    /**
     * Constructor
     * 
     * @param propertyDescriptors those for which sorting is allowed
     */
    public PropertyViewerComparator(IPropertyDescriptor[] propertyDescriptors)
    {
        this.propertyDescriptors = propertyDescriptors;
    }

    /**
     * Sets the name of the property by which sorting occurs
     * 
     * @param propertyName the property name
     */
    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
        // Reset first so that a name with no matching descriptor leaves the type null, which makes
        // compare treat every pair as equal.
        propertyType = null;
        for (IPropertyDescriptor propertyDescriptor : propertyDescriptors) {
            if (propertyDescriptor.getName().equals(propertyName)) {
                propertyType = propertyDescriptor.getType();
                break;
            }
        }
    }

    /**
     * Gets the property name for which sorting occurs
     * 
     * @return the property name
     */
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * Is the sort direction reversed?
     * 
     * @return true or false
     */
    public boolean isReverse()
    {
        return isReverse;
    }

    /**
     * Sets the sort direction
     * 
     * @param isReverse whether or not to reverse the sort direction
     */
    public void setReverse(boolean isReverse)
    {
        this.isReverse = isReverse;
    }

    // Override
    @Override
    public int compare(Viewer viewer, Object objectA, Object objectB)
    {
        // With no property or type chosen, every pair compares equal and the viewer keeps the
        // input order.
        if (propertyName == null) {
            return 0;
        }

        if (propertyType == null) {
            return 0;
        }

        if (!(objectA instanceof IPropertySource)) {
            return 0;
        }
        if (!(objectB instanceof IPropertySource)) {
            return 0;
        }

        // get properties
        IProperty propertyA = ((IPropertySource)objectA).getProperty(propertyName);
        IProperty propertyB = ((IPropertySource)objectB).getProperty(propertyName);

        // compare properties
        if (isReverse) {
            // Swapping the operands, rather than negating a result, reverses every branch below,
            // including the string fallback.
            IProperty propertyC = propertyA;
            propertyA = propertyB;
            propertyB = propertyC;
        }

        // compare dates
        if (propertyType.equals("Date")) {
            // If either value does not parse with the store's date format, control falls through
            // and ends in the string comparison.
            try {
                Date dateA = IPropertyStore.DATE_FORMAT.parse(propertyA.toString());
                Date dateB = IPropertyStore.DATE_FORMAT.parse(propertyB.toString());
                return dateA.compareTo(dateB);
            } catch (ParseException e) {
            }
        }

        // compare timestamps
        if (propertyType.equals("Timestamp")) {
            // Timestamps are epoch milliseconds held as text; "9000" sorts before "10000" here,
            // while string order would put it after. Unparsable values fall through to the string
            // comparison.
            try {
                Date dateA = new Date(Long.parseLong(propertyA.toString()));
                Date dateB = new Date(Long.parseLong(propertyB.toString()));
                return dateA.compareTo(dateB);
            } catch (NumberFormatException e) {
            }
        }

        // compare integers
        if (propertyType.equals(IPropertyDescriptor.INTEGER_TYPE)) {
            return propertyA.toInt() - propertyB.toInt();
        }

        // default to string compare
        return propertyA.toString().compareTo(propertyB.toString());
    }
}
