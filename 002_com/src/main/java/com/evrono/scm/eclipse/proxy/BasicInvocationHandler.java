package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * This class is responsible for handling the proxy method invocations.
 * 
 */
public class BasicInvocationHandler implements InvocationHandler
{
    /**
     * equals()
     */
    private static Method EQUALS_METHOD;
    /**
     * Looked up on Object because proxies dispatch equals with the Method from java.lang.Object,
     * so this key matches the Method that invoke receives.
     */
    private static Intercept EQUALS_INTERCEPT;
    static {
        try {
            EQUALS_METHOD = Object.class.getDeclaredMethod("equals", new Class[]{Object.class});
            EQUALS_INTERCEPT = new EqualsIntercept();
        } catch (Exception e) {
            // A reflection failure during class initialisation leaves the class unusable.
            throw new RuntimeException(e);
        }
    }

    /**
     * Keys are Method objects, so an intercept fires only for a method with the same declaring
     * class, name and parameter types.
     */
    private HashMap<Method, Intercept> intercepts = new HashMap<Method, Intercept>();
    private Object object;

    /**
     * Constructs an instance of this class wrapping the given object
     * 
     * @param object the object to wrap
     */
    protected BasicInvocationHandler(Object object)
    {
        this.object = object;
        // Every handler intercepts equals, so comparing two proxies compares the objects they
        // wrap.
        addIntercept(EQUALS_METHOD, EQUALS_INTERCEPT);
    }

    /**
     * Adds the method to the list of methods to intercept
     * 
     * @param method the method to intercept
     * @param intercept the intercept handling the method
     */
    protected void addIntercept(Method method, Intercept intercept)
    {
        intercepts.put(method, intercept);
    }

    /**
     * Gets the object wrapped by this proxy
     * 
     * @return the wrapped object
     */
    protected Object getObject()
    {
        return object;
    }

    // Override
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
    {
        // Methods without an intercept go to the overridable invoke(Method, Object[]).
        Intercept intercept = intercepts.get(method);
        return intercept == null ? invoke(method, args) : intercept.invoke(proxy, method, object, args);
    }

    /**
     * Invokes the method passing through to underlying proxy or real object.
     * Subclasses can override this method to perform additional processing
     * 
     * @param method the method to invoke
     * @param args the arguments
     * @return the return value
     * @throws Throwable
     */
    protected Object invoke(Method method, Object[] args)
        throws Throwable
    {
        // Calling the inner handler directly skips a reflective layer, so its exceptions arrive as
        // thrown instead of wrapped in InvocationTargetException.
        if (Proxy.isProxyClass(object.getClass())) {
            return Proxy.getInvocationHandler(object).invoke(object, method, args);
        }
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public static class Intercept
    {
        /**
         * @param proxy the proxy
         * @param method the method being invoked
         * @param object this proxy's object
         * @param args the arguments passed to the method
         * @return the return value
         * @throws Throwable
         */
        public Object invoke(Object proxy, Method method, Object object, Object[] args)
            throws Throwable
        {
            try {
                return method.invoke(object, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    public static class EqualsIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method, Object object, Object[] args)
            throws Throwable
        {
            // The argument is unwrapped first, so proxy.equals(otherProxy) compares the underlying
            // objects.
            return Boolean.valueOf(object.equals(getObject(Object.class, args[0])));
        }
    }

    /**
     * Gets the underlying object from the given object, possibly wrapped inside of a proxy with this class's invocation handler.
     * 
     * @param <T> the object type
     * @param type the object type
     * @param object the object to unwrap
     * @return the unwrapped object
     */
    public static <T> T getObject(Class<T> type, T object)
    {
        // Unwraps one level only. A proxy of another handler, or one whose object is not of the
        // given type, is returned unchanged.
        if (object instanceof Proxy) {
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(object);
            if (invocationHandler instanceof BasicInvocationHandler) {
                BasicInvocationHandler basicInvocationHandler = (BasicInvocationHandler)invocationHandler;
                if (type.isInstance(basicInvocationHandler.object)) {
                    return type.cast(basicInvocationHandler.object);
                }
            }
        }
        return object;
    }

    /**
     * Test for equality ignoring any proxies.
     * 
     * @param objectA the first object
     * @param objectB the second object
     * @return true if equal
     */
    public static boolean areEqual(Object objectA, Object objectB)
    {
        // Both sides are unwrapped before comparing, so a proxy equals its own wrapped object.
        return JavaUtils.areEqual(getObject(Object.class, objectA), getObject(Object.class, objectB));
    }
}
