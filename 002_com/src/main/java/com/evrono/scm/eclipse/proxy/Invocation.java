/*
 * Captures one reflective call so it can run at once through invoke or later as a Runnable, while
 * getValue blocks other threads until run has stored a result or a checked reflection exception.
 */
package com.evrono.scm.eclipse.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Invocation
    implements Runnable
{
    private Object object;
    private Method method;
    private Object[] args;
    private Object value;
    private InvocationTargetException ite;
    private IllegalAccessException iae;
    private boolean hasValue;

    public Invocation(Object object, Method method, Object... args)
    {
        this.object = object;
        this.method = method;
        this.args = args;
    }

    public Object invoke()
        throws InvocationTargetException, IllegalAccessException
    {
        return method.invoke(object, args);
    }

    public Object getValue() throws InvocationTargetException, IllegalAccessException,
        InterruptedException
    {
        synchronized (this) {
            // The loop guards against spurious wakeups, and getValue keeps waiting until run sets
            // hasValue, so a call that is never run leaves callers blocked until interrupted.
            while (!hasValue) {
                wait();
            }
        }
        if (iae != null) {
            throw iae;
        }
        if (ite != null) {
            throw ite;
        }
        return value;
    }

    // Override
    @Override
    public void run()
    {
        try {
            value = invoke();
        } catch (InvocationTargetException ite) {
            this.ite = ite;
        } catch (IllegalAccessException iae) {
            this.iae = iae;
        }
        // Setting hasValue under the same lock that getValue waits on, then calling notifyAll,
        // wakes every waiting thread, and the lock makes the earlier write of value or the
        // exception visible to them.
        synchronized (this) {
            hasValue = true;
            notifyAll();
        }
    }
}
