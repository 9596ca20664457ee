package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class creates a proxy of a given object that does not need to share any interfaces with the proxy type.
 * 
 */
public class Ducker
    extends BasicInvocationHandler
{
    /**
     * Constructor
     * 
     * @param object the object to be wrapped in a proxy
     */
    protected Ducker(Object object)
    {
        super(object);
    }

    // Override
    @Override
    @SuppressWarnings("unchecked")
    protected Object invoke(Method method, Object[] args)
        throws Throwable
    {
        // The interface Method cannot be invoked on an object whose class does not implement that
        // interface. A public method with the same name and parameter types is looked up on the
        // object's class instead; getMethod throws NoSuchMethodException if there is none.
        method = getObject().getClass().getMethod(method.getName(), method.getParameterTypes());
        try {
            return method.invoke(getObject(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Returns a proxy of the given object for the given duck type.
     * If the given object is null, null will be returned.
     * 
     * @param <T> the duck type
     * @param duckType the type to duck
     * @param object the object to be ducked
     * @return a proxy of the given object
     */
    public static <T> T duck(Class<T> duckType, Object object)
    {
        if (object == null) {
            return null;
        }
        // Use the object, not the proxy of the object as a nested proxy is not needed.
        object = getObject(Object.class, object);
        // The duck type is passed so the proxy can be cast to it even though the object never
        // implements it.
        Class[] interfaces = JavaUtils.getAllInterfaces(object, duckType);
        InvocationHandler invocationHandler = new Ducker(object);
        return ProxyUtils.newProxy(duckType, interfaces, invocationHandler);
    }

    /**
     * Returns proxies of the given objects for the given duck type.
     * If the given array is null, null will be returned.
     * 
     * @param <T> the duck type
     * @param duckType the type to duck
     * @param objects the objects to be ducked
     * @return proxies of the given objects
     */
    public static <T> T[] duck(Class<T> duckType, Object[] objects)
    {
        if (objects == null) {
            return null;
        }
        // Typed to duckType so the cast to T[] holds. Null elements stay null.
        Object[] ducks = JavaUtils.newArray(duckType, objects.length);
        for (int i = 0; i < objects.length; i++) {
            ducks[i] = duck(duckType, objects[i]);
        }
        return (T[])ducks;
    }

    /**
     * Returns the underlying object corresponding to the given duck (proxy).
     * If the given duck is null, null will be returned.
     * 
     * @param <T> the duck type
     * @param type the duck type
     * @param object the duck (proxy) to be un-ducked
     * @return the object corresponding to the given duck proxy
     */
    public static <T> T unDuck(Class<T> type, T object)
    {
        // Anything that is not one of these proxies, or whose wrapped object is not of the given
        // type, is returned unchanged.
        return getObject(type, object);
    }
}
