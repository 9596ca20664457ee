package com.evrono.scm.eclipse.property;

/**
 * Provides an API for dealing with a Property.
 */
public interface IProperty {
  /**
   * Sets the name of the property.
   *
   * @param name the name
   */
  void setName(String name);

  /**
   * Provides access to the name of the property.
   *
   * @return the name
   */
  String getName();

  /**
   * Checks if two IProperty objects have the same name.
   *
   * @param property the property to check
   * @return true if the names are equal
   */
  boolean nameEquals(IProperty property);

  /**
   * Sets the value of the property.
   *
   * @param value the value
   */
  void setValue(String value);

  /**
   * Queries the value of the property.
   *
   * @return the value
   */
  String getValue();

  /**
   * Checks if the property has a value. Properties with no value will resolve to the default value.
   *
   * @return true if the property has a value
   */
  boolean hasValue();

  /**
   * Checks if two IProperty objects have the same value.
   *
   * @param property the property with the value to compare
   * @return true if the values are equal
   */
  boolean valueEquals(IProperty property);

  /**
   * Sets the value to be returned as the default value.
   *
   * @param value the default value
   */
  void setDefault(String value);

  /**
   * Queries the default value for the property.
   *
   * @return the default value
   */
  String getDefault();

  /**
   * Checks if this property has its default value.
   *
   * @return true if this property has its default value
   */
  boolean isDefault();

  /**
   * Resets the value of the property back to its default value.
   */
  void reset();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(IProperty value);

  /**
   * Returns this property object.
   *
   * @return the property object
   */
  IProperty toProperty();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(String value);

  /**
   * Converts this property object to a String.
   *
   * @return the String value
   */
  String toString();

  /**
   * Checks if the String representation of this property object is empty.
   *
   * @return true if the String value is empty
   */
  boolean isEmptyString();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(boolean value);

  /**
   * Converts this property object to a boolean.
   *
   * @return the boolean value
   */
  boolean toBoolean();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(int value);

  /**
   * Converts this property object to an int.
   *
   * @return the int value
   */
  int toInt();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(long value);

  /**
   * Converts this property object to a long.
   *
   * @return the long value
   */
  long toLong();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(float value);

  /**
   * Converts this property object to a float.
   *
   * @return the float value
   */
  float toFloat();

  /**
   * Sets the value of this property object with the given value.
   *
   * @param value the value to assign
   */
  void set(double value);

  /**
   * Converts this property object to a double.
   *
   * @return the double value
   */
  double toDouble();
}
