package com.evrono.scm.eclipse.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helper functions for plain Java objects, arrays, collections and classes
 */
public final class JavaUtils
{
    /** Class loaders of the plug-ins, so classes named in XML files can be found in any of them */
    private static final Set<ClassLoader> CLASS_LOADERS = Collections.synchronizedSet(new LinkedHashSet<ClassLoader>());

    private JavaUtils()
    {
    }

    /**
     * Registers a class loader that classForName searches
     * 
     * @param classLoader the class loader
     */
    public static void registerClassLoader(ClassLoader classLoader)
    {
        CLASS_LOADERS.add(classLoader);
    }

    /**
     * @return a copy of the registered class loaders
     */
    public static HashSet<ClassLoader> getClassLoaders()
    {
        synchronized (CLASS_LOADERS)
        {
            return new HashSet<ClassLoader>(CLASS_LOADERS);
        }
    }

    /**
     * Loads the named class from this class's loader or any registered class loader
     * 
     * @param className the fully qualified class name
     * @return the class
     * @throws ClassNotFoundException if no loader knows the class
     */
    public static Class<?> classForName(String className) throws ClassNotFoundException
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            for (ClassLoader classLoader : getClassLoaders())
            {
                try
                {
                    return Class.forName(className, true, classLoader);
                }
                catch (ClassNotFoundException e1)
                {
                    // try the next loader
                }
            }
            throw e;
        }
    }

    /**
     * @param o1 first object (may be null)
     * @param o2 second object (may be null)
     * @return true if both are null or equal
     */
    public static boolean areEqual(Object o1, Object o2)
    {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * Compares two values, null first
     * 
     * @param c1 first value (may be null)
     * @param c2 second value (may be null)
     * @return negative, zero or positive
     */
    public static <T extends Comparable<? super T>> int compare(T c1, T c2)
    {
        if (c1 == null)
        {
            return c2 == null ? 0 : -1;
        }
        return c2 == null ? 1 : c1.compareTo(c2);
    }

    /**
     * Adds the array's elements to the collection
     * 
     * @param collection the collection to add to
     * @param array the elements
     * @return the given collection
     */
    @SafeVarargs
    public static <E, C extends Collection<E>> C addAll(C collection, E... array)
    {
        if (array != null)
        {
            Collections.addAll(collection, array);
        }
        return collection;
    }

    /**
     * Joins arrays into one new array of the given component type
     * 
     * @param type the component type
     * @param arrays the arrays to join (null arrays are skipped)
     * @return the joined array
     */
    @SafeVarargs
    public static <T> T[] combine(Class<T> type, T[]... arrays)
    {
        int length = 0;
        for (T[] array : arrays)
        {
            length += array == null ? 0 : array.length;
        }
        T[] combined = newArray(type, length);
        int index = 0;
        for (T[] array : arrays)
        {
            if (array != null)
            {
                System.arraycopy(array, 0, combined, index, array.length);
                index += array.length;
            }
        }
        return combined;
    }

    /**
     * Returns every interface the object's class and its super classes implement, with their super
     * interfaces, followed by the extra types given
     * 
     * @param object the object
     * @param extraTypes further interfaces to include
     * @return the interfaces, each once
     */
    public static Class<?>[] getAllInterfaces(Object object, Class<?>... extraTypes)
    {
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
        {
            addInterfaces(type, interfaces);
        }
        for (Class<?> type : extraTypes)
        {
            if (type.isInterface())
            {
                addInterfaces(type, interfaces);
                interfaces.add(type);
            }
        }
        return interfaces.toArray(new Class<?>[interfaces.size()]);
    }

    private static void addInterfaces(Class<?> type, Set<Class<?>> interfaces)
    {
        for (Class<?> anInterface : type.getInterfaces())
        {
            if (interfaces.add(anInterface))
            {
                addInterfaces(anInterface, interfaces);
            }
        }
    }

    /**
     * @param type the component type
     * @return the class of arrays of this type
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T[]> getArrayClass(Class<T> type)
    {
        return (Class<T[]>) Array.newInstance(type, 0).getClass();
    }

    /**
     * @param type the component type
     * @param length the array length
     * @return a new array
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> type, int length)
    {
        return (T[]) Array.newInstance(type, length);
    }

    /**
     * Returns a copy of the array cut to the given length
     * 
     * @param array an array of any component type
     * @param length the new length
     * @return the new array
     */
    public static Object trim(Object array, int length)
    {
        Object trimmed = Array.newInstance(array.getClass().getComponentType(), length);
        System.arraycopy(array, 0, trimmed, 0, length);
        return trimmed;
    }

    /**
     * Copies the input stream into the output stream until its end
     * 
     * @param inputStream the source
     * @param outputStream the target
     * @throws IOException on read or write errors
     */
    public static void pipe(InputStream inputStream, OutputStream outputStream) throws IOException
    {
        byte[] buffer = new byte[8192];
        for (int length = inputStream.read(buffer); length != -1; length = inputStream.read(buffer))
        {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
    }

    /**
     * @param delimiter the delimiter
     * @param values the values
     * @return the values' strings joined by the delimiter
     */
    public static String toDelimitedList(String delimiter, Collection<?> values)
    {
        StringBuilder list = new StringBuilder();
        boolean first = true;
        for (Object value : values)
        {
            if (!first)
            {
                list.append(delimiter);
            }
            first = false;
            list.append(value);
        }
        return list.toString();
    }

    /**
     * Splits a delimited list. An empty or null list gives an empty result.
     * 
     * @param list the delimited list
     * @param delimiter the delimiter
     * @return the items in list order
     */
    public static ArrayList<String> toList(String list, String delimiter)
    {
        ArrayList<String> items = new ArrayList<String>();
        if (list == null || list.isEmpty())
        {
            return items;
        }
        int start = 0;
        for (int end = list.indexOf(delimiter); end != -1; end = list.indexOf(delimiter, start))
        {
            items.add(list.substring(start, end));
            start = end + delimiter.length();
        }
        items.add(list.substring(start));
        return items;
    }

    /**
     * @param list the delimited list
     * @param delimiter the delimiter
     * @return the distinct items in list order
     */
    public static Set<String> toSet(String list, String delimiter)
    {
        return new LinkedHashSet<String>(toList(list, delimiter));
    }

    /**
     * @param item the item
     * @param list the delimited list
     * @param delimiter the delimiter
     * @return true if the list holds the item
     */
    public static boolean hasItem(String item, String list, String delimiter)
    {
        return toList(list, delimiter).contains(item);
    }
}
