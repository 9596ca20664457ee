/*
 * Stores at most one reference per class key, so a reference can be found by its exact class
 * through getReference or by any supertype or interface of a stored key through getAdapter.
 */
package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.HashMap;

/**
 * This implementation is intended for use with {@link IContextReference}.
 * 
 */
public class Context
    implements IContext
{
    private HashMap<Class<?>, Object> map = new HashMap<Class<?>, Object>();

    // Override
    @Override
    public <T> void putReference(Class<T> implementsClass, T reference)
    {
        map.put(implementsClass, reference);
    }

    // Override
    @Override
    public <T> T getReference(Class<T> implementsClass)
    {
        // Lookup is by exact key, so asking for a supertype of a stored class returns null here
        // even though getAdapter would find it.
        return implementsClass.cast(map.get(implementsClass));
    }

    // Override
    @Override
    public void clearReferences()
    {
        map.clear();
    }

    // Override
    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class type)
    {
        for (Class<?> implementsClass : map.keySet()) {
            // HashMap key order is unspecified, so if several stored classes are assignable to
            // type, which reference comes back is not fixed.
            if (type.isAssignableFrom(implementsClass)) {
                return map.get(implementsClass);
            }
        }
        return null;
    }

    // Override
    @Override
    public boolean equals(Object object)
    {
        if (object instanceof Context) {
            return JavaUtils.areEqual(map, ((Context)object).map);
        }
        return false;
    }

    // Override
    @Override
    public int hashCode()
    {
        int hash = 0;
        for (Class<?> type : map.keySet()) {
            // Only key class names feed the hash and values are ignored, so contexts holding
            // different references under the same classes hash alike.
            hash += type.getName().hashCode();
        }
        return hash;
    }
}
