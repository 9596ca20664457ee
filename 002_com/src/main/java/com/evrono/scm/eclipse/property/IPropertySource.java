package com.evrono.scm.eclipse.property;

import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource2;

/**
 * Extends IPropertySource2 but will use IPropertyDescriptor for property descriptors.
 */
public interface IPropertySource extends IAdaptable, IPropertySource2 {

  /**
   * Returns the class used to create properties in the source.
   *
   * @return the class
   */
  Class<?> getPropertySourceType();

  /**
   * Adds the given listener for this object.
   *
   * @param listener listener to add
   */
  void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Removes the given listener from this object.
   *
   * @param listener listener to remove
   */
  void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Sets the data of this property source.
   *
   * @param data the data
   */
  void setData(IPropertyStore data);

  /**
   * Queries data.
   *
   * @return the data stored in the property source
   */
  IPropertyStore getData();

  /**
   * Checks if the property source can be updated.
   *
   * @return true if updatable
   */
  boolean isUpdatable();

  /**
   * Updates.
   */
  void update() throws Exception;

  /**
   * Checks if the preference store is dirty.
   *
   * @return flag if dirty
   */
  boolean isDirty();

  /**
   * Queries a property by name.
   *
   * @param name the name of the property
   * @return the IProperty object
   */
  IProperty getProperty(String name);

  /**
   * Provides a descriptor for a particular property.
   *
   * @param name the name of the property
   * @return the descriptor for the property
   */
  IPropertyDescriptor getPropertyDescriptor(String name);

  /**
   * Provides a property descriptor factory that can be inherited/chained to another factory.
   *
   * @return the property descriptor factory
   */
  IPropertyDescriptorFactory getPropertyDescriptorFactory();

  /**
   * Returns the properties of the source to their default values.
   *
   */
  void reset();
}
