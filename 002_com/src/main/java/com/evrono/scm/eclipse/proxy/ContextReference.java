package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler that attaches an IContext to a wrapped object. getContext and setContext on the proxy
 * are answered here and never reach the object.
 */
public class ContextReference
    extends BasicInvocationHandler
{
    private static Method SET_CONTEXT_METHOD;
    private static Method GET_CONTEXT_METHOD;

    static {
        try {
            // Looked up on IContextReference so the keys equal the Method objects the proxy
            // dispatches for those interface calls.
            SET_CONTEXT_METHOD = IContextReference.class.getDeclaredMethod("setContext", new Class[]{IContext.class});
            GET_CONTEXT_METHOD = IContextReference.class.getDeclaredMethod("getContext", new Class[]{});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Held per proxy; setContext replaces it for this proxy only.
     */
    private IContext context;

    protected ContextReference(Object object, IContext context)
    {
        super(object);
        this.context = context;
        addIntercept(SET_CONTEXT_METHOD, new SetContextIntercept());
        addIntercept(GET_CONTEXT_METHOD, new GetContextIntercept());
    }

    /**
     * Sets the context reference.
     */
    public class SetContextIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
            @SuppressWarnings("unused") Object object, Object[] args)
        {
            // Any value is accepted, including null, and later getContext calls return it.
            context = (IContext)args[0];
            return null;
        }
    }

    /**
     * Gets the context reference.
     */
    public class GetContextIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
            @SuppressWarnings("unused") Object object, @SuppressWarnings("unused") Object[] args)
        {
            return context;
        }
    }

    /**
     * Wraps the given object in a proxy, if a context can be obtained from the given context object.
     * 
     * @param <T> the object and proxy type
     * @param objectType the object and proxy type
     * @param object the object to wrap with a proxy
     * @param cObject the object from which to get the context
     * @return a proxy that references the context
     */
    public static <T> T wrap(Class<T> objectType, T object, Object cObject)
    {
        if (object == null) {
            return null;
        }
        // cObject may be a context itself or a proxy that carries one.
        IContext context = getContext(cObject);
        // test IContext
        if (context == null) {
            // Without a context, the object is returned as given, not wrapped.
            return object;
        }
        // Unwrapping first avoids nesting proxies; rewrapping an existing proxy gives it the new
        // context.
        object = getObject(objectType, object);

        Class[] interfaces = JavaUtils.getAllInterfaces(object, IContextReference.class);
        InvocationHandler invocationHandler = new ContextReference(object, context);
        return ProxyUtils.newProxy(objectType, interfaces, invocationHandler);
    }

    /**
     * Wraps each of the given objects in a proxy, if a context can be obtained from the given context object.
     * 
     * @param <T> the object and proxy type
     * @param objectType the object and proxy type
     * @param object the objects to wrap with a proxy
     * @param cObject the context object
     * @return proxies that reference the context
     */
    public static <T> T[] wrap(Class<T> objectType, T[] object, Object cObject)
    {
        if (object == null) {
            return null;
        }
        // Typed to objectType so the cast to T[] holds. Null elements stay null.
        Object[] output = JavaUtils.newArray(objectType, object.length);
        for (int i = 0; i < object.length; i++) {
            output[i] = wrap(objectType, object[i], cObject);
        }
        return (T[])output;
    }

    /**
     * Gets the context from the given object.
     * 
     * @param cObject the object
     * @return the context, otherwise null if unable to retrieve context
     */
    public static IContext getContext(Object cObject)
    {
        if (cObject instanceof IContext) {
            return (IContext)cObject;
        } else if (cObject instanceof IContextReference) {
            // For a proxy, this reads the context through GetContextIntercept.
            return ((IContextReference)cObject).getContext();
        }
        return null;
    }
}
