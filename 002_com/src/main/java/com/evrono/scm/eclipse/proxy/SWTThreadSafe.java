package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.eclipse.swt.widgets.Display;

/**
 * Wraps an object implementing an interface so that every call made to it is
 * always executed in the SWT thread
 */
public class SWTThreadSafe extends BasicInvocationHandler
{
    /**
     * Instances are made only through create, which builds the proxy around this handler.
     */
    protected SWTThreadSafe(Object object)
    {
        super(object);
    }
    
    @Override
    protected Object invoke(Method method, Object[] args) throws Throwable
    {
        Invocation invocation = new Invocation(getObject(), method, args);

        // Display.getCurrent() is null off the UI thread. There, syncExec blocks until the call
        // has run on the UI thread, and the result is read back from the invocation. On the UI
        // thread the call runs directly.
        if (Display.getCurrent() == null)
        {
            Display.getDefault().syncExec(invocation);
            return invocation.getValue();
        }
        return invocation.invoke();
    }

    /**
     * Creates a thread safe {@link BasicInvocationHandler} proxied object
     */
    public static <T> T create(Class<T> type, T object)
    {
        // A null object is returned as null; no proxy is built for it.
        if (object == null)
        {
            return null;
        }
        object = getObject(type, object);

        Class[] proxyTypes = JavaUtils.getAllInterfaces(object, type);

        InvocationHandler invocationHandler = new SWTThreadSafe(object);

        return (T) ProxyUtils.newProxy(type, proxyTypes, invocationHandler);
    }

    /**
     * Creates a new array of thread safe {@link BasicInvocationHandler} proxied objects
     */
    public static <T> T[] create(Class<T> type, T[] array)
    {
        if (array == null)
        {
            return null;
        }
        Object[] wrapped = JavaUtils.newArray(type, array.length);

        // Each element is proxied on its own, so null elements stay null.
        for (int i = 0; i < array.length; i++)
        {
            wrapped[i] = create(type, array[i]);
        }
        return (T[]) wrapped;
    }
}
