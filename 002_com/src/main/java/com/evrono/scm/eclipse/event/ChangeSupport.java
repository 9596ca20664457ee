package com.evrono.scm.eclipse.event;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Allows multiple ChangeListeners to be safely added or removed, and maintains the order of
 * those ChangeListeners when calling the ChangeListener callback.
 * ChangeListeners can be added and removed by using a helper functions of the same class.
 * <pre>
 * Usage:<br>
 * <code>
 * listener = ChangeSupport.add(listener, new ChangeListener() {...});
 * listener = ChangeSupport.add(listener, new ChangeListener() {...});
 * listener = ChangeSupport.remove(listener, xxx);
 * </code>
 * </pre>
 */
public class ChangeSupport extends EventSupport implements ChangeListener {
    
    /**
     * Shared instance with no listeners, used only as the receiver for addInternal and
     * removeInternal in the static helpers.
     */
    private static final ChangeSupport CHANGE_SUPPORT = new ChangeSupport(null, null);

    /**
     * Constructor
     */
    private ChangeSupport(ChangeListener a, ChangeListener b) {
        super(a, b);
    }
    
	@Override
    protected EventListener newInstance(EventListener a, EventListener b) {
        // Builds the node that combines two listeners. The casts rely on only ChangeListeners
        // being passed through add and remove.
        return new ChangeSupport((ChangeListener)a, (ChangeListener)b);
    }
    
    /**
	 * Adds a listener to the listener list maintaining order using a cumulative approach.
     * <pre>
     * Usage:<br>
     * <code>
     * listener = ChangeSupport.add(listener, new ChangeListener() {...});
     * listener = ChangeSupport.add(listener, new ChangeListener() {...});
     * </code>
     * </pre>
	 * @param listener the original ChangeListener or null
	 * @param newListener the new ChangeListener
	 * @return the cumulative ChangeListener or the newListener if the listener is null.
	 */
	public static ChangeListener add(ChangeListener listener, ChangeListener newListener) {
	    // Callers must keep the returned value, because the original listener reference is not
	    // changed.
	    return (ChangeListener)CHANGE_SUPPORT.addInternal(listener, newListener);
	}
	
	/**
	 * Removes a listener from the listener list maintaining order.
     * <pre>
     * Usage:<br>
     * <code>
     * listener = ChangeSupport.remove(listener, xxx);
     * </code>
     * </pre>
	 * @param listener the original ChangeListener or null
	 * @param oldListener the previous ChangeListener
	 * @return the removed ChangeListener or the listener if found in the listener list.
	 */
    public static ChangeListener remove(ChangeListener listener, ChangeListener oldListener) {
        return (ChangeListener)CHANGE_SUPPORT.removeInternal(listener, oldListener);
    }

	/**
	 * Notifies all the ChangeListener's
	 * @param event the ChangeEvent
	 */
	@Override
    public void stateChanged(ChangeEvent event) {
        ((ChangeListener)this.a).stateChanged(event);
        ((ChangeListener)this.b).stateChanged(event);
	}
}
