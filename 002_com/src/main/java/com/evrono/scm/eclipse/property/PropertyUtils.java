package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.util.ArrayIterator;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.xml.XMLClass;
import com.evrono.scm.eclipse.xml.XMLParam;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This class provides helper functions for handling IPropertySource interface related functions.
 */
public class PropertyUtils
{
    /**
     * Constructor.
     */
    private PropertyUtils()
    {
    }

    /**
     * Converts the property identified by name of the IPropertySource objects in the given collection into a delimited
     * list.
     * 
     * @param name of the property in the property source object
     * @param delimiter to use for separating the list of properties
     * @param collection of IProperySource objects to use
     * @return the new delimited list
     */
    public static <E extends IPropertySource> String toDelimitedList(String name, String delimiter,
            Collection<E> collection)
    {
        ArrayList<String> values = new ArrayList<>();
        for (E e : collection)
        {
            values.add(e.getProperty(name).toString());
        }
        return JavaUtils.toDelimitedList(delimiter, values);
    }

    /**
     * Converts the property identified by name of the IPropertySource objects into a delimited list.
     * 
     * @param name of the property in the property source object
     * @param delimiter to use for separating the list of properties
     * @param eArray of IProperySource objects to use
     * @return the new delimited list
     */
    public static <E extends IPropertySource> String toDelimitedList(String name, String delimiter, E... eArray)
    {
        ArrayList<String> values = new ArrayList<>();
        for (E e : eArray)
        {
            values.add(e.getProperty(name).toString());
        }
        return JavaUtils.toDelimitedList(delimiter, values);
    }

    /**
     * Removes duplicates the given list based on the IProperty value.
     * 
     * @param name of the property to filter by
     * @param eArray of IProperty objects containing duplicates
     * @return filtered collection with any duplicates removed
     */
    public static <E extends IPropertySource> ArrayList<E> removeDuplicates(String name, E... eArray)
    {
        return removeDuplicates(name, JavaUtils.addAll(new ArrayList<E>(), eArray));
    }

    /**
     * Removes duplicates from the given collection based on the IProperty value.
     * 
     * @param name of the property to filter by
     * @param collection containing duplicates
     * @return filtered collection with any duplicates removed
     */
    public static <E extends IPropertySource> ArrayList<E> removeDuplicates(String name, Collection<E> collection)
    {
        // The last element seen for each value wins, and the result follows HashMap order, not
        // input order. For example, values A, B, A keep the second A.
        HashMap<String,E> map = new HashMap<>();
        for (E e : collection)
        {
            map.put(e.getProperty(name).toString(), e);
        }
        return new ArrayList<E>(map.values());
    }

    /**
     * Finds the first collection element with a property code equal to the given property code.
     * 
     * @param eArray the array to search
     * @param property the IProperty whose value to find
     * @return the first element with an equal property code
     */
    public static <E extends IPropertySource> E find(E[] eArray, IProperty property)
    {
        // ArrayIterator lets the array and Iterable overloads share one implementation.
        return find(new ArrayIterator<>(eArray), property);
    }

    /**
     * Finds the first collection element with a property code equal to the given property code.
     * 
     * @param iterable the Iterable of elements to search
     * @param property the IProperty whose value to find
     * @return the first element with an equal property code
     */
    public static <E extends IPropertySource> E find(Iterable<E> iterable, IProperty property)
    {
        for (E e : iterable)
        {
            // Compares through valueEquals on the element's property with the same name. Returns
            // null when nothing matches.
            if (e.getProperty(property.getName()).valueEquals(property))
            {
                return e;
            }
        }
        return null;
    }

    /**
     * Finds all collection elements that have a property code equal to the given property code.
     * 
     * @param eArray the array to search
     * @param property the IProperty whose value to match
     * @return the found list of elements
     */
    public static <E extends IPropertySource> List<E> findAll(E[] eArray, IProperty property)
    {
        return findAll(new ArrayIterator<>(eArray), property);
    }

    /**
     * Finds all collection elements that have a property code equal to the given property code.
     * 
     * @param iterable the Iterable of elements to search
     * @param property the IProperty whose value to match
     * @return the found list of elements
     */
    public static <E extends IPropertySource> List<E> findAll(Iterable<E> iterable, IProperty property)
    {
        List<E> foundList = new ArrayList<>();
        for (E e : iterable)
        {
            if (e.getProperty(property.getName()).valueEquals(property))
            {
                foundList.add(e);
            }
        }
        return foundList;
    }

    /**
     * Groups the IPropertySource objects of the given array by the value of the property named by the given
     * IProperty.
     * 
     * @param eArray containing the elements to organize
     * @param property the IProperty whose name selects the property to group by
     * @return an array of lists, one per distinct property value
     */
    public static <E extends IPropertySource> List<E>[] organize(E[] eArray, IProperty property)
    {
        return organize(new ArrayIterator<>(eArray), property);
    }

    /**
     * Groups the IPropertySource objects of the given Iterable by the value of the property named by the given
     * IProperty.
     * 
     * @param iterable containing the elements to organize
     * @param property the IProperty whose name selects the property to group by
     * @return an array of lists, one per distinct property value
     */
    public static <E extends IPropertySource> List<E>[] organize(Iterable<E> iterable, IProperty property)
    {
        // Groups by the property's string form. Within a group, elements keep input order; the
        // order of the groups follows the HashMap.
        HashMap<String,List<E>> map = new HashMap<>();
        for (E e : iterable)
        {
            String value = e.getProperty(property.getName()).toString();
            List<E> list = map.get(value);
            if (list == null)
            {
                list = new ArrayList<E>();
                map.put(value, list);
            }
            list.add(e);
        }
        // Java cannot create a generic array, so a raw ArrayList array is returned as List<E>[].
        return map.values().toArray(new ArrayList[map.size()]);
    }

    /**
     * Creates a new object from the XMLClass using the provided types and parameters to find the right constructor.
     * 
     * @param xmlClass defining the object to be created.
     * @param types of the parameters
     * @param params to pass to the constructor
     * @return the new object
     * @throws Exception if anything goes wrong
     */
    public static Object newObject(XMLClass xmlClass, Class<?>[] types, Object[] params) throws Exception
    {
        Class<?> aClass = JavaUtils.classForName(xmlClass.getClassName());
        // The types must match the declared parameter types exactly; getDeclaredConstructor does
        // no boxing or subtype matching.
        Constructor constructor = aClass.getDeclaredConstructor(types);
        Object object = constructor.newInstance(params);
        // Each parameter calls a setter named "set" plus its name, e.g. int parameter "Width"
        // calls setWidth(int). The setter must be declared on the class itself, since
        // getDeclaredMethod ignores inherited methods. Other parameter types are ignored.
        for (XMLParam xmlParam : xmlClass.getParam())
        {
            if (xmlParam.getType().equals(IPropertyDescriptor.BOOLEAN_TYPE))
            {
                Method method = aClass.getDeclaredMethod("set" + xmlParam.getName(), boolean.class);
                // Boolean.valueOf yields false for anything but "true" in any case.
                // Integer.valueOf below throws on non-numeric text.
                method.invoke(object, Boolean.valueOf(xmlParam.getValue()));
            }
            if (xmlParam.getType().equals(IPropertyDescriptor.INTEGER_TYPE))
            {
                Method method = aClass.getDeclaredMethod("set" + xmlParam.getName(), int.class);
                method.invoke(object, Integer.valueOf(xmlParam.getValue()));
            }
            if (xmlParam.getType().equals(IPropertyDescriptor.STRING_TYPE))
            {
                Method method = aClass.getDeclaredMethod("set" + xmlParam.getName(), String.class);
                method.invoke(object, xmlParam.getValue());
            }
        }
        return object;
    }
}
