package com.evrono.scm.eclipse.event;

import com.evrono.scm.eclipse.proxy.BasicInvocationHandler;
import com.evrono.scm.eclipse.proxy.Invocation;
import com.evrono.scm.eclipse.proxy.ProxyUtils;

import java.lang.reflect.Method;

import org.eclipse.swt.widgets.Display;

/**
 * Wraps EventListeners to ensure that they execute in the main thread.
 * <pre>
 * Usage:
 * <code>
 * <i>XXXListener</i> listener = EventThreadAdapter.adapt(<i>XXXListener</i>.class, new <i>XXXListener</i>() {...}); 
 * </code>
 * </pre>
 * 
 */
public class EventThreadAdapter extends BasicInvocationHandler {

    /**
     * Creates an EventThreadAdapter for a EventListener instance.
     * @param eventListenerType the type of EventListener 
     * @param eventListener the EventListener instance to wrap
     * @return the proxyfied EventListener
     */
    public static <T> T adapt(Class<T> eventListenerType, T eventListener) {
        // The proxy implements only the given listener interface, so callers must pass an
        // interface type.
        T proxy = ProxyUtils.newProxy(eventListenerType, new Class<?>[] {eventListenerType}, 
                new EventThreadAdapter(eventListener));
        return proxy;
    }

    /**
     * Constructor
     * @param eventListener the eventListener instance to wrap
     */
    private EventThreadAdapter(Object eventListener) {
        super(eventListener);
    }

    /**
     * Invokes the original event listener within the main thread.  
     */
    @Override
    protected Object invoke(Method method, Object[] parameters) throws Throwable {
        // The Invocation captures the target, method and arguments so it can run later as a
        // Runnable. A null Display.getCurrent() means the caller is not on a display thread.
        Invocation invocation = new Invocation(this.getObject(), method, parameters);
        /**
         * Check if it's executing in the main thread
         */
        if (Display.getCurrent() == null) {
            /**
             * Propagate the listener to the main thread synchronously. This is necessary if the 
             * listener knows about the thread. Thread Synchronization deadlock may occur
             */
            Display.getDefault().syncExec(invocation);
            // syncExec blocks until the invocation has run on the UI thread, so its value is ready
            // here.
            return invocation.getValue();
        }
        /*
         * No need to dispatch the call if it's already executing in the main thread
         */
        return invocation.invoke();
    }

}
