package com.evrono.scm.eclipse.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Provides an implementation for the {@link INullReference} interface.
 * 
 */
public class NullReference
    implements INullReference, InvocationHandler
{
    /**
     * Constructs a proxy that will return null regardless of which method is invoked
     * 
     * @param type a public interface
     * @return a proxy 
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type)
    {
        // INullReference is added so callers can recognise the placeholder with instanceof. The
        // type must be an interface for Proxy to accept it.
        final Class[] interfaces = new Class[]{type, INullReference.class};
        InvocationHandler invocationHandler = new NullReference();
        return ProxyUtils.newProxy(type, interfaces, invocationHandler);
    }

    // Override
    @Override
    public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
        @SuppressWarnings("unused") Object[] args)
    {
        // Proxy turns a null result for a primitive return type into NullPointerException, so only
        // reference-returning methods yield null.
        if ("equals".equals(method.getName()) && args != null && args.length == 1)
            return Boolean.valueOf(proxy == args[0]);
        if ("hashCode".equals(method.getName()) && (args == null || args.length == 0))
            return Integer.valueOf(System.identityHashCode(proxy));
        return null;
    }
}
