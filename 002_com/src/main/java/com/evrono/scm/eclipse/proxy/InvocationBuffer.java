/*
 * Proxies an object so that non-intercepted void calls are queued and replayed in first-in
 * first-out order on the real object when flush is called through IInvocationBuffer, while calls
 * that return a value pass straight through.
 */
package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvocationBuffer
    extends BasicInvocationHandler
{
    private static Method FLUSH_METHOD;

    static {
        try {
            FLUSH_METHOD = IInvocationBuffer.class.getDeclaredMethod("flush", new Class[]{});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List<Invocation> buffer = Collections.synchronizedList(new ArrayList<Invocation>());

    protected InvocationBuffer(Object object)
    {
        super(object);
        addIntercept(FLUSH_METHOD, new FlushIntercept());
    }

    // Override
    @Override
    protected Object invoke(Method method, Object[] args)
        throws Throwable
    {
        // A void call gives the caller no result, so it is queued and null is returned, and any
        // exception it throws surfaces only at flush time.
        if (method.getReturnType().equals(void.class)) {
            buffer.add(new Invocation(getObject(), method, args));
            return null;
        }
        // Non-void calls run at once, so they can see state from before the queued void calls have
        // been applied.
        return super.invoke(method, args);
    }

    public class FlushIntercept
        extends Intercept
    {
        // Override
        @Override
        public Object invoke(@SuppressWarnings("unused") Object proxy, @SuppressWarnings("unused") Method method,
            @SuppressWarnings("unused") Object object, @SuppressWarnings("unused") Object[] args)
            throws InvocationTargetException, IllegalAccessException
        {
            while (true) {
                Invocation invocation;
                // Each call is removed under the list's lock but invoked outside it, so other
                // threads can keep queueing during a flush, and calls added meanwhile are drained
                // too.
                synchronized (buffer) {
                    if (buffer.isEmpty()) {
                        break;
                    }
                    invocation = buffer.remove(0);
                }
                // If an invocation throws, flush stops and the remaining calls stay queued for a
                // later flush.
                invocation.invoke();
            }
            return null;
        }
    }

    public static <T> T create(Class<T> type, T object)
    {
        if (object == null) {
            return null;
        }
        // Unwrapping first makes the new proxy wrap the underlying object rather than nest another
        // proxy.
        object = getObject(type, object);
        Class[] interfaces = JavaUtils.getAllInterfaces(object, IInvocationBuffer.class);
        InvocationHandler invocationHandler = new InvocationBuffer(object);
        return ProxyUtils.newProxy(type, interfaces, invocationHandler);
    }

    public static <T> T[] create(Class<T> type, T[] objects)
    {
        if (objects == null) {
            return null;
        }
        Object[] output = JavaUtils.newArray(type, objects.length);
        for (int i = 0; i < objects.length; i++) {
            output[i] = create(type, objects[i]);
        }
        return (T[])output;
    }
}
