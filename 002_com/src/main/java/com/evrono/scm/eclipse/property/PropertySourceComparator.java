package com.evrono.scm.eclipse.property;

import java.util.Comparator;

/**
 * Property Source Comparator
 */
public class PropertySourceComparator implements Comparator<IPropertySource>
{
    private String propertyName;

    /**
     * @param propertyName the name of property used to compare IPropertySources
     */
    public PropertySourceComparator(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(IPropertySource o1, IPropertySource o2)
    {
        IProperty property1 = o1.getProperty(this.propertyName);
        IProperty property2 = o2.getProperty(this.propertyName);
        return PropertyComparator.VALUE_COMPARATOR.compare(property1, property2);
    }
}
