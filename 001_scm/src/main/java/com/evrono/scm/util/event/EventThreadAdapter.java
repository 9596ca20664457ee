/*
 * Wraps a listener in a dynamic proxy whose calls run on the SWT user interface thread. create
 * builds the proxy, and invoke either calls the listener directly when the caller is already a UI
 * thread, or posts a Runner through asyncExec and polls until it finishes. The calling thread
 * blocks until the listener returns, then gets its return value or its exception as if it had
 * called the listener itself.
 */
package com.evrono.scm.util.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

/**
 * This class receives event notifications and reroutes them if needed as an SWT asyncExec
 * on the main user interface thread.
 */
public class EventThreadAdapter implements InvocationHandler
{
    private static final Logger LOGGER = Logger.getLogger(EventThreadAdapter.class.getName());
    /**
     * Looked up once so invoke can recognize equals calls on the proxy; Object always declares
     * equals(Object), so the RuntimeException only satisfies the checked exception.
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
     * Creates and returns a proxy that forwards calls to the listener on the user interface thread
     * 
     * @param eventListenerClass the listener interface
     * @param eventListener the event listener
     * @return the proxy implementing the listener interface
     */
    @SuppressWarnings({ "unchecked", "hiding" })
    public static <T> T create(Class<T> eventListenerClass, T eventListener)
    {
        return (T) Proxy.newProxyInstance(eventListenerClass.getClassLoader(),
            new Class[] { eventListenerClass }, new EventThreadAdapter(eventListener));
    }

    /**
     * Carries one listener call to the UI thread and holds its outcome until the waiting thread
     * reads it.
     */
    private class Runner implements Runnable
    {
        private Method method;
        private Object[] args;
        private Object returnValue;
        private Exception exception;
        /**
         * Volatile so the polling thread sees the write; because done is set after returnValue and
         * exception, reading true also makes those two fields visible.
         */
        private volatile boolean done;

        private Runner(Method method, Object[] args)
        {
            this.method = method;
            this.args = args;
        }

        public void run()
        {
            try
            {
                returnValue = method.invoke(eventListener, args);
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
                exception = e;
            }
            done = true;
        }
    }

    private Object eventListener;

    private EventThreadAdapter(Object eventListener)
    {
        this.eventListener = eventListener;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
        InvocationTargetException
    {
        // When the proxy is compared with another proxy of this kind, the argument is replaced by
        // that proxy's listener, so two adapters compare as their listeners' own equals decides. A
        // null argument fails the instanceof check and is passed through unchanged.
        if ((method.equals(equalsMethod)) && (args[0] instanceof Proxy))
        {
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(args[0]);
            if (invocationHandler instanceof EventThreadAdapter)
            {
                args[0] = ((EventThreadAdapter) invocationHandler).eventListener;
            }
        }
        // A non-null current display means this thread runs an SWT event loop, so the listener is
        // called directly; queuing the call and then sleeping on this thread would keep it from
        // running the queued call.
        if (Display.getCurrent() != null)
        {
            return method.invoke(eventListener, args);
        }
        Runner runner = new Runner(method, args);
        Display.getDefault().asyncExec(runner);
        try
        {
            // Checks every 100 ms, so the caller may resume up to that long after the listener has
            // returned.
            while (runner.done != true)
            {
                Thread.sleep(100);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            // Restores the interrupt flag before giving up; the queued listener call may still run
            // later on the UI thread.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for the listener call", e);
        }
        // Rethrows the failure recorded on the UI thread with the same types the direct call above
        // would throw.
        if (runner.exception instanceof InvocationTargetException)
        {
            throw (InvocationTargetException) runner.exception;
        }
        if (runner.exception instanceof IllegalAccessException)
        {
            throw (IllegalAccessException) runner.exception;
        }
        if (runner.exception != null)
        {
            throw (RuntimeException) runner.exception;
        }
        return runner.returnValue;
    }
}
