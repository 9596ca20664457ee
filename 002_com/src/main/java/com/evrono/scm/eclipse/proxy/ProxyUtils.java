/*
 * Creates JDK dynamic proxies by trying a set of candidate class loaders until one succeeds.
 * Candidates come from JavaUtils, the return type, the handler, this class, the caller's extra
 * loaders and each proxied interface.
 */
package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides utility methods for Java Dynamic Proxying
 */
public class ProxyUtils
{
    private final static Logger LOGGER = LoggerUtils.getLogger(ProxyUtils.class);

    public static <T> T newProxy(
            Class<T> returnType, Class<?>[] proxyTypes, InvocationHandler invocationHandler, ClassLoader... classLoaders)
    {
        // A HashSet drops duplicate loaders, so each distinct loader is tried once, but the order
        // of tries is not the order in which loaders were added.
        HashSet<ClassLoader> loaders = JavaUtils.getClassLoaders();
        loaders.add(returnType.getClassLoader());
        loaders.add(invocationHandler.getClass().getClassLoader());
        loaders.add(ProxyUtils.class.getClassLoader());
        JavaUtils.addAll(loaders, classLoaders);
        for (Class<?> type : proxyTypes)
        {
            loaders.add(type.getClassLoader());
        }
        Exception exception = null;
        for (ClassLoader classLoader : loaders)
        {
            try
            {
                // try and create the proxy with the given classloader,
                // if that fails, try the next one until there are no more
                return newProxy(returnType, classLoader, proxyTypes, invocationHandler);
            }
            catch (Exception e)
            {
                exception = e;
                LOGGER.log(Level.FINEST, e.toString(), e);
            }
        }
        // Reached only when every loader failed; the RuntimeException wraps the last failure seen.
        throw new RuntimeException(exception);
    }

    private static <T> T newProxy(Class<T> returnType, ClassLoader classLoader, Class<?>[] proxyTypes,
            InvocationHandler invocationHandler)
    {
        // If the proxy does not implement returnType, cast throws ClassCastException, which the
        // caller's loop treats like any other failure and moves on to the next loader.
        return returnType.cast(Proxy.newProxyInstance(classLoader, proxyTypes, invocationHandler));
    }
}
