package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.util.JavaUtils;

import java.util.Comparator;

/**
 * Provides comparator for properties based on name and/or value.
 */
public class PropertyComparator implements Comparator<IProperty> {
  public static final PropertyComparator COMPARATOR = new PropertyComparator();

  /**
   * Compares the name of two property objects.
   */
  private class NameComparator implements Comparator<IProperty> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(IProperty p1, IProperty p2) {
      return JavaUtils.compare(p1.getName(), p2.getName());
    }
  }

  /**
   * Compares the value of two property objects.
   */
  private class ValueComparator implements Comparator<IProperty> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(IProperty p1, IProperty p2) {
      // Compares effective values, so defaults take part.
      return JavaUtils.compare(p1.getValue(), p2.getValue());
    }
  }

  /**
   * Must follow COMPARATOR: static fields initialize in textual order, and a null outer instance
   * would throw here.
   */
  public static final Comparator<IProperty> NAME_COMPARATOR = COMPARATOR.new NameComparator();
  public static final Comparator<IProperty> VALUE_COMPARATOR = COMPARATOR.new ValueComparator();

  private PropertyComparator() {
  }

  /**
   * Compares two property objects by name then value.
   */
  @Override
  public int compare(IProperty p1, IProperty p2) {
    // Name first, value only to break ties, e.g. (a,2) sorts before (b,1), and (a,1) before (a,2).
    int value = NAME_COMPARATOR.compare(p1, p2);
    if (value == 0) {
      value = VALUE_COMPARATOR.compare(p1, p2);
    }
    return value;
  }
}
