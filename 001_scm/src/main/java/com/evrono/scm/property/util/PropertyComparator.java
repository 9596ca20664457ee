package com.evrono.scm.property.util;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.util.RTBUtils;

import java.util.Comparator;

/**
 * Used to compare properties.
 * This compares the name first followed by the value if the names equal.
 * 
 */
public class PropertyComparator implements Comparator<IProperty> {

    /**
     * Used to compare properties by their names.
     * 
     */
    private class NameComparator implements Comparator<IProperty> {
        /**
         * Non-static inner class, so an instance needs an enclosing PropertyComparator; the shared
         * instances below are created through COMPARATOR, which is declared first for that reason.
         */
        @Override
        public int compare(IProperty p1, IProperty p2) {
            return RTBUtils.compare(p1.getName(), p2.getName());
        }
    }

    /**
     * Used to compare properties by their values.
     * 
     */
    private class ValueComparator implements Comparator<IProperty> {
        @Override
        public int compare(IProperty p1, IProperty p2) {
            return RTBUtils.compare(p1.getValue(), p2.getValue());
        }
    }

    /**
     * Use this singleton instance to compare properties by their names and values.
     */
    public static final PropertyComparator COMPARATOR = new PropertyComparator();
    /**
     * Use this singleton instance to compare properties by their names.
     */
    public static final Comparator<IProperty> NAME_COMPARATOR = COMPARATOR.new NameComparator();
    /**
     * Use this singleton instance to compare properties by their values.
     */
    public static final Comparator<IProperty> VALUE_COMPARATOR = COMPARATOR.new ValueComparator();

    @Override
    public int compare(IProperty p1, IProperty p2) {
        // Names decide the order and values only break ties, e.g. (a, 2) sorts before (b, 1).
        int value = NAME_COMPARATOR.compare(p1, p2);
        if (value == 0) {
            value = VALUE_COMPARATOR.compare(p1, p2);
        }
        return value;
    }
}
