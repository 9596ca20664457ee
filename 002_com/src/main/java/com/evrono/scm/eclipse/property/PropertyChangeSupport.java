package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.event.EventSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventListener;

/**
 * Utility to provide support for sending out property change events to listeners.
 */
public class PropertyChangeSupport extends EventSupport implements PropertyChangeListener {
  /**
   * Holds null listeners; it serves only as the receiver for addInternal and removeInternal.
   */
  private static final PropertyChangeSupport PROPERTY_CHANGE_SUPPORT = new PropertyChangeSupport(null, null);

  private PropertyChangeSupport(PropertyChangeListener a, PropertyChangeListener b) {
    super(a, b);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected EventListener newInstance(EventListener a, EventListener b) {
    // Both listeners must be PropertyChangeListeners, or the casts fail. The new node sends each
    // event to a, then to b.
    return new PropertyChangeSupport((PropertyChangeListener) a, (PropertyChangeListener) b);
  }

  /**
   * Adds a new listener to the current listeners.
   *
   * @param a the current listener
   * @param newListener the listener to add
   * @return the composite of listeners
   */
  public static PropertyChangeListener add(PropertyChangeListener a, PropertyChangeListener newListener) {
    // The result replaces the caller's current listener and is passed back as a on the next add or
    // remove.
    return (PropertyChangeListener) PROPERTY_CHANGE_SUPPORT.addInternal(a, newListener);
  }

  /**
   * Removes a listener from the current listeners.
   *
   * @param a the current listener
   * @param oldListener the listener to remove
   * @return the composite of listeners
   */
  public static PropertyChangeListener remove(PropertyChangeListener a, PropertyChangeListener oldListener) {
    return (PropertyChangeListener) PROPERTY_CHANGE_SUPPORT.removeInternal(a, oldListener);
  }

  /**
   * Passes the event to all listeners.
   *
   * @param evt the PropertyChangeEvent
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    ((PropertyChangeListener) a).propertyChange(evt);
    ((PropertyChangeListener) b).propertyChange(evt);
  }
}
