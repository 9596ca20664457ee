package com.evrono.scm.property.util;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.property.IPropertySource;
import com.evrono.scm.eclipse.util.SafeList;

import java.util.HashMap;
import java.util.List;

/**
 * Helper class that includes methods to help manage properties.
 * 
 */
public class PropertyUtils {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private PropertyUtils() {
    }

    /**
     * @param propertySources the property sources to searched
     * @param property the property that is searched for
     * @return a property source that contains the property
     */
    public static <E extends IPropertySource> E find(E[] propertySources, IProperty property) {
        // The array form only wraps the array and delegates to the List form.
        SafeList<E> propertySourceList = new SafeList<E>(propertySources);
        return find(propertySourceList, property);
    }

    /**
     * @param propertySources the property sources to searched
     * @param property the property that is searched for
     * @return a property source that contains the property
     */
    public static <E extends IPropertySource> E find(List<E> propertySources, IProperty property) {
        // Linear scan that returns the first match in iteration order, or null when nothing
        // matches.
        for (E propertySource : propertySources) {
            IProperty p = propertySource.getProperty(property.getName());
            // Every source must return a non-null property for the name, since valueEquals is
            // called on it directly.
            if (p.valueEquals(property)) {
                return propertySource;
            }
        }
        return null;
    }

    /**
     * @param propertySources the property sources to be searched
     * @param property the property to be used to find all property sources
     * @return all property sources that contain the property
     */
    public static <E extends IPropertySource> List<E> findAll(E[] propertySources, IProperty property) {
        return findAll(new SafeList<E>(propertySources), property);
    }

    /**
     * @param propertySources the property sources to be searched
     * @param property the property to be used to find all property sources
     * @return all property sources that contain the property
     */
    public static <E extends IPropertySource> List<E> findAll(List<E> propertySources, IProperty property) {
        // Always a new list; it is empty, not null, when nothing matches.
        List<E> foundList = new SafeList<E>();
        for (E propertySource : propertySources) {
            IProperty p = propertySource.getProperty(property.getName());
            if (p.valueEquals(property)) {
                foundList.add(propertySource);
            }
        }
        return foundList;
    }

    /**
     * Breaks up the propertySources into lists based on the values of the specified property.
     * 
     * @param propertySources the property sources to organize
     * @param property the property to be evaluated for the value changes
     * @return an array of lists where each list contains property sources that have the same value
     */
    @SuppressWarnings("unchecked")
    public static <E extends IPropertySource> List<E>[] organize(E[] propertySources, IProperty property) {
        return organize(new SafeList<E>(propertySources), property);
    }

    /**
     * Breaks up the propertySources into lists based on the values of the specified property.
     * 
     * @param propertySources the property sources to organize
     * @param property the property to be evaluated for the value changes
     * @return an array of lists where each list contains property sources that have the same value
     */
    @SuppressWarnings("unchecked")
    public static <E extends IPropertySource> List<E>[] organize(List<E> propertySources, IProperty property) {
        // Groups by the property's toString, not by valueEquals as find does.
        HashMap<String, List<E>> valueLists = new HashMap<String, List<E>>();
        for (E propertySource : propertySources) {
            IProperty p = propertySource.getProperty(property.getName());
            String value = p.toString();
            List<E> valueList = valueLists.get(value);
            if (valueList == null) {
                valueList = new SafeList<E>();
                valueLists.put(value, valueList);
            }
            // Within a group, sources keep their input order.
            valueList.add(propertySource);
        }
        // Group order follows HashMap iteration and is unspecified, e.g. values X, Y, X give [s1,
        // s3] and [s2] in either order. The raw List array is why the unchecked warning is
        // suppressed.
        return valueLists.values().toArray(new List[valueLists.size()]);
    }
}
