package com.evrono.scm.eclipse.property;

import java.text.DateFormat;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * A interface used by the property source to know that an object is a preference store.
 */

public interface IPropertyStore extends IPreferenceStore {
  /**
   * One shared short-style instance for the default locale, made at class load. DateFormat is not
   * synchronized, so concurrent parse or format calls on it need outside locking.
   */
  public static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

  /**
   * Queries the property names contained in the store. Note that property names are always unique.
   *
   * @return the property names
   */
  String[] getPropertyNames();

  /**
   * Sets the original value of a given property.
   *
   * @param name the name of the property
   * @param value the new original value
   * @param type the type of the value
   */
  void setOriginal(String name, Object value, int type);

  /**
   * Gets the original value of this property.
   *
   * @param name the name of the property
   * @return the original value of this property to the store
   */
  Object getOriginal(String name);

  /**
   * Flagged as dirty?
   *
   * @return flag if the property source is dirty
   */
  boolean isDirty();

  /**
   * Resets the dirty flag.
   *
   */
  void reset();

  /**
   * Updates.
   */
  void update() throws Exception;
}
