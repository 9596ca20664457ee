/*
 * Keeps a named property as a string value with an optional default that shows through while no
 * explicit value is set. Typed setters store the number or boolean as text with String.valueOf,
 * and the typed getters parse the effective value back. When neither value nor default exists, the
 * getters return false or 0. Equality and hashing both use the name and the effective value, so a
 * property that only has a default compares by that default.
 */
package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.util.JavaUtils;

/**
 * Provides basic support for accessing/manpulating a property.
 */
public class Property implements IProperty {
  private String name;
  /**
   * Explicit value; null means unset, and getValue then falls back to defaultValue.
   */
  private String value;
  private String defaultValue;

  /**
   * Creates an IProperty with no default value.
   *
   * @param name the name of the property
   */
  public Property(String name) {
    setName(name);
  }

  /**
   * Creates an IProperty with the given default value.
   *
   * @param name the name of the property
   * @param value the default value
   */
  public Property(String name, String value) {
    setName(name);
    setDefault(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setName(String value) {
    this.name = value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String getName() {
    return name;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getValue() {
    // The fallback default can itself be null, for example after the one-argument constructor.
    return value == null ? getDefault() : value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setDefault(String value) {
    this.defaultValue = value;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDefault() {
    return defaultValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isDefault() {
    // Compares effective values, so an unset property is always default, and so is one explicitly
    // set to the same text as its default.
    return JavaUtils.areEqual(getValue(), getDefault());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset() {
    // Only the explicit value is cleared; the default stays and becomes the effective value again.
    value = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean hasValue() {
    // False only when both the explicit value and the default are null.
    if (getValue() == null) {
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(IProperty value) {
    setValue(value.getValue());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final IProperty toProperty() {
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(String value) {
    setValue(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {
    // Returns "" instead of null, so isEmptyString can call length() without a null check.
    return hasValue() ? getValue() : "";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isEmptyString() {
    if (toString().length() == 0) {
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(boolean value) {
    setValue(String.valueOf(value));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean toBoolean() {
    // Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
    return hasValue() ? Boolean.valueOf(getValue()) : false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(int value) {
    setValue(String.valueOf(value));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int toInt() {
    // Integer.valueOf throws NumberFormatException on text it cannot parse, e.g. after set(1.5)
    // stores "1.5", toInt throws.
    return hasValue() ? Integer.valueOf(getValue()) : 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(long value) {
    setValue(String.valueOf(value));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final long toLong() {
    return hasValue() ? Long.valueOf(getValue()) : 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(float value) {
    setValue(String.valueOf(value));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final float toFloat() {
    return hasValue() ? Float.valueOf(getValue()) : 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void set(double value) {
    setValue(String.valueOf(value));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final double toDouble() {
    return hasValue() ? Double.valueOf(getValue()) : 0;
  }

  @Override
  public final int hashCode() {
    // Joins the class name, name and effective value with colons, e.g. "...Property:size:10",
    // matching the fields equals compares; a null name or value appends "null".
    StringBuffer buffer = new StringBuffer();
    buffer.append(Property.class.getName());
    buffer.append(":");
    buffer.append(getName());
    buffer.append(":");
    buffer.append(getValue());
    return buffer.toString().hashCode();
  }

  @Override
  public final boolean equals(Object object) {
    // isInstance is false for null, so equals(null) returns false; any IProperty implementation
    // can match.
    if (!IProperty.class.isInstance(object)) {
      return false;
    }
    IProperty property = (IProperty) object;
    if (!JavaUtils.areEqual(property.getName(), getName())) {
      return false;
    }
    if (!JavaUtils.areEqual(property.getValue(), getValue())) {
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean nameEquals(IProperty property) {
    return JavaUtils.areEqual(getName(), property.getName());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean valueEquals(IProperty property) {
    return JavaUtils.areEqual(getValue(), property.getValue());
  }
}
