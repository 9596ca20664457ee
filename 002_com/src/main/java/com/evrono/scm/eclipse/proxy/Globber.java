package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Logger;

/**
 * Combines several objects into a single proxy.
 * 
 */
public class Globber
    extends BasicInvocationHandler
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Globber.class);
    /**
     * Keys for the IGlob methods, which are answered by the handler rather than by any globbed
     * object.
     */
    private static Method SET_PERMANENT_METHOD;
    private static Method IS_PERMANENT_METHOD;

    static {
        try {
            SET_PERMANENT_METHOD = IGlob.class.getDeclaredMethod("setPermanent", new Class[]{boolean.class});
            IS_PERMANENT_METHOD = IGlob.class.getDeclaredMethod("isPermanent", new Class[]{});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Order matters: invoke uses the first member that implements the method's interface. Element
     * 0 is also the base object.
     */
    private List<Object> objects;
    private boolean isPermanent;

    /**
     * Constructs an instance of this class
     * 
     * @param objects the objects that are globbed into a single proxy
     */
    protected Globber(List<Object> objects)
    {
        // Requires a non-empty list; glob always supplies at least the first, non-null object.
        super(objects.get(0));
        this.objects = objects;
        addIntercept(SET_PERMANENT_METHOD, new SetPermanentIntercept());
        addIntercept(IS_PERMANENT_METHOD, new IsPermanentIntercept());
    }

    /**
     * Gets all of the interfaces implemented by the underlying objects
     * 
     * @return an array of interfaces implemented by all of the underlying objects
     */
    private Class<?>[] getTypes()
    {
        HashSet<Class<?>> types = new LinkedHashSet<Class<?>>();
        // IGlob is always included so the proxy answers setPermanent and isPermanent. The set
        // drops interfaces shared by several members, because Proxy rejects a repeated interface.
        types.add(IGlob.class);
        for (Object object : objects) {
            for (Class<?> type : JavaUtils.getAllInterfaces(object)) {
                types.add(type);
            }
        }
        return types.toArray(new Class[types.size()]);
    }

    // Override
    @Override
    protected Object invoke(Method method, Object[] args)
        throws Throwable
    {
        // Object methods such as hashCode and toString are declared by Object, so the first member
        // handles them. equals is intercepted before this point.
        Class<?> type = method.getDeclaringClass();
        // Use the first globbed object that declares the method.
        for (Object object : objects) {
            if (type.isInstance(object)) {
                LOGGER.finest(object.getClass().getName() + " -> " + method);
                try {
                    return method.invoke(object, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        // Otherwise pass the method call through to the proxy's object.
        LOGGER.finest(getObject().getClass().getName() + " -> " + method);
        // Reached only when no member implements the method's declaring type.
        try {
            return method.invoke(getObject(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Intercept for the {@link IGlob#setPermanent(boolean)} method
     */
    public class SetPermanentIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
            @SuppressWarnings("unused") Object object, Object[] args)
            throws Throwable
        {
            // Unboxing the Boolean argument.
            isPermanent = (Boolean)args[0];
            return null;
        }
    }

    /**
     * Intercept for the {@link IGlob#isPermanent()} method
     */
    public class IsPermanentIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
            @SuppressWarnings("unused") Object object, @SuppressWarnings("unused") Object[] args)
            throws Throwable
        {
            return isPermanent;
        }
    }

    /**
     * Glob many objects into one proxy.
     * 
     * @param <T> the desired proxy object type
     * @param type the desired proxy object type
     * @param object the object to glob
     * @param globs any additional objects to glob
     * @return the proxy
     */
    public static <T> T glob(Class<T> type, T object, Object... globs)
    {
        if (object == null) {
            return null;
        }
        // Globs are flattened, not nested: globbing a glob of [a, b] with c gives [a, b, c]. Null
        // extras add nothing. The new glob starts non-permanent.
        List<Object> objects = unGlob(object);
        for (Object glob : globs) {
            objects.addAll(unGlob(glob));
        }
        Globber invocationHandler = new Globber(objects);
        return ProxyUtils.newProxy(type, invocationHandler.getTypes(), invocationHandler);
    }

    /**
     * Gets the unglobbed objects from the given object.
     * 
     * @param object the object to unglob
     * @return a list of unglobbed objects
     */
    public static List<Object> unGlob(Object object)
    {
        if (object == null) {
            // A null object contributes no members.
            return new ArrayList<Object>();
        }
        if (object instanceof Proxy) {
            InvocationHandler handler = Proxy.getInvocationHandler(object);
            if (handler instanceof Globber) {
                Globber globInvocationHandler = (Globber)handler;
                // A copy, so adding to the result leaves the glob's own list untouched.
                return new ArrayList<Object>(globInvocationHandler.objects);
            }
        }
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(object);
        return list;
    }

    /**
     * Returns the unglobbed object for the given type
     * 
     * @param <T> the type interface
     * @param type the type interface
     * @param object the globbed object
     * @return the unglobbed object
     */
    public static <T> T unGlob(Class<T> type, T object)
    {
        if (object instanceof IGlob) {
            // A permanent glob is kept whole and never split into members.
            if (((IGlob)object).isPermanent()) {
                return object;
            }
        }
        if (object instanceof Proxy) {
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(object);
            if (invocationHandler instanceof Globber) {
                Globber globInvocationHandler = (Globber)invocationHandler;
                for (Object glob : globInvocationHandler.objects) {
                    if (type.isInstance(glob)) {
                        return type.cast(glob);
                    }
                }
            }
        }
        // Reached for non-globs and for globs with no member of the given type.
        return object;
    }
}
