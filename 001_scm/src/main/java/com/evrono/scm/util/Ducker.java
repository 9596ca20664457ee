package com.evrono.scm.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Replaces one type of object for another, duck typed at runtime
 */
public class Ducker implements InvocationHandler
{
    /**
     * Cached so invoke can recognise equals calls. Method.equals compares the declaring class,
     * name and parameter types, and a proxy reports equals with Object as the declaring class.
     */
    private static Method equalsMethod;
    static
    {
        try
        {
            equalsMethod = Object.class.getDeclaredMethod("equals", Object.class);
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ducks an array of objects to array of new type
     * 
     * @param <T>
     * @param objects
     * @param type
     * @param otherTypes
     * @return The new array
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] duck(Object[] objects, Class<T> type, Class... otherTypes)
    {
        // The array is created with the runtime component type, so the cast to T[] holds. An empty
        // input gives an empty array.
        Object[] ducks = (Object[]) Array.newInstance(type, objects.length);
        for (int i = 0; i < objects.length; i++)
        {
            ducks[i] = duck(objects[i], type, otherTypes);
        }
        return (T[]) ducks;
    }

    /**
     * Ducks an object to a new type
     * 
     * @param <T>
     * @param object
     * @param type
     * @param otherTypes
     * @return The new object
     */
    @SuppressWarnings("unchecked")
    public static <T> T duck(Object object, Class<T> type, Class... otherTypes)
    {
        // The type comes first, then otherTypes. The proxy implements all of them, so each must be
        // an interface and none may repeat.
        Class[] duckTypes = new Class[otherTypes.length + 1];
        duckTypes[0] = type;
        System.arraycopy(otherTypes, 0, duckTypes, 1, otherTypes.length);
        return (T) Proxy.newProxyInstance(Ducker.class.getClassLoader(), duckTypes, new Ducker(object));
    }

    private Object duck;

    private Ducker(Object duck)
    {
        this.duck = duck;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        if (method.equals(equalsMethod))
        {
            /*
             * Handle the case where the parameter passed into the equals method is also a duck type. In this case
             * we're sure that method being invoked is an object method and not one of the duck types, so we can safely
             * redirect to the duck.equals method
             */
            if (args[0] instanceof Proxy)
            {
                InvocationHandler invocationHandler = Proxy.getInvocationHandler(args[0]);
                if (invocationHandler instanceof Ducker)
                {
                    // Swap in the other proxy's underlying object so that duck.equals compares the
                    // two real objects.
                    args[0] = ((Ducker) invocationHandler).duck;
                }
            }
        }
        try
        {
            // Matching is by name and parameter types only, against the duck's public methods. The
            // duck needs no relation to the interface, only a public method with the same
            // signature.
            method = duck.getClass().getMethod(method.getName(), method.getParameterTypes());
            return method.invoke(duck, args);
        }
        catch (NoSuchMethodException e)
        {
            // Through the proxy this reaches callers as UndeclaredThrowableException unless the
            // interface method declares it.
            throw new InvocationTargetException(e);
        }
        catch (InvocationTargetException e)
        {
            // Rethrow what the duck's method threw, so callers see the original exception.
            throw e.getTargetException();
        }
    }
}
