/*
 * Holds a named string value with an optional default and converts it to and from booleans, ints,
 * longs, floats and doubles. Reads go through getValue, which falls back to the default while no
 * value is set, so hasValue, isDefault, toString, the numeric conversions, equals and hashCode all
 * see that effective value. Every typed setter stores the String.valueOf form through setValue.
 * Only setValue, getValue, setDefault and getDefault can be overridden, so a subclass that
 * overrides them changes what every final helper sees.
 */
package com.evrono.scm.property;

import com.evrono.scm.util.RTBUtils;

/**
 * This class provides a basic property implementation
 */
public class Property implements IProperty
{
    private String name;
    /**
     * Null means unset, and getValue then answers with defaultValue instead.
     */
    private String value;
    private String defaultValue;

    /**
     * Constructs a property object
     * 
     * @param name the name to set
     */
    public Property(String name)
    {
        this.setName(name);
    }

    /**
     * Constructs a property object
     * 
     * @param name the name to set
     * @param defaultValue the default value to set
     */
    public Property(String name, String defaultValue)
    {
        this.setName(name);
        this.setDefault(defaultValue);
    }

    @Override
    public final void setName(String name)
    {
        this.name = name;
    }

    @Override
    public final String getName()
    {
        return name;
    }

    @Override
    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String getValue()
    {
        return value == null ? getDefault() : value;
    }

    @Override
    public void setDefault(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getDefault()
    {
        return defaultValue;
    }

    @Override
    public final boolean isDefault()
    {
        // True when neither value nor default is set, and also when only the default is set, since
        // getValue then returns the default itself; e.g. value null and default "red" gives true.
        return getValue() == null ? true : getValue().equals(getDefault());
    }

    @Override
    public final boolean hasValue()
    {
        // Counts the default too, so a property built with a non-null default reports a value
        // before any set call.
        return (getValue() != null);
    }

    @Override
    public final void set(IProperty property)
    {
        this.setValue(property.getValue());
    }

    @Override
    public final IProperty toProperty()
    {
        return this;
    }

    @Override
    public final void set(String value)
    {
        this.setValue(value);
    }

    @Override
    public final String toString()
    {
        // Gives "" rather than null when no value or default exists, which isEmptyString and the
        // float and double parsers rely on.
        return hasValue() ? getValue() : "";
    }

    @Override
    public final void set(boolean value)
    {
        this.setValue(String.valueOf(value));
    }

    @Override
    public final boolean isEmptyString()
    {
        return (toString().length() == 0);
    }

    @Override
    public final boolean toBoolean()
    {
        // Boolean.valueOf ignores case, so "TRUE" gives true while "yes" or "1" give false.
        return hasValue() ? Boolean.valueOf(getValue()).booleanValue() : false;
    }

    @Override
    public final void set(int value)
    {
        this.setValue(String.valueOf(value));
    }

    @Override
    public final int toInt()
    {
        try {
            // A missing value makes Integer.valueOf throw NumberFormatException like any
            // unparsable text, so null, "1.5" or "3000000000" all give 0.
            return Integer.valueOf(getValue()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void set(long value)
    {
        this.setValue(String.valueOf(value));
    }

    @Override
    public final long toLong()
    {
        try {
            return Long.valueOf(getValue()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void set(float value)
    {
        this.setValue(String.valueOf(value));
    }

    @Override
    public final float toFloat()
    {
        try {
            // Parses toString, so a missing value becomes "" and yields 0.0f through the
            // NumberFormatException branch rather than a NullPointerException.
            return Float.valueOf(toString()).floatValue();
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    @Override
    public final void set(double value)
    {
        this.setValue(String.valueOf(value));
    }

    @Override
    public final double toDouble()
    {
        try {
            return Double.valueOf(toString()).doubleValue();
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * See the superclass for the method details
     * 
     * @return the hash code
     */
    @Override
    public final int hashCode()
    {
        // Built from class name, name and effective value, e.g.
        // "com.evrono.scm.property.Property:color:red". The hash changes whenever the value
        // changes.
        StringBuffer sb;

        sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append(":");
        sb.append(getName());
        sb.append(":");
        sb.append(getValue());
        return sb.toString().hashCode();
    }

    /**
     * See the superclass for the method details
     * 
     * @return true if equal, false otherwise
     */
    @Override
    public final boolean equals(Object object)
    {
        // Exact class match, so a subclass instance never equals a plain Property with the same
        // name and value.
        if (object == null || object.getClass() != this.getClass()) {
            return false;
        }
        // Two properties are equal when name and effective value (default included) match.
        if (nameEquals((IProperty) object) && valueEquals((IProperty) object)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean nameEquals(IProperty property)
    {
        return RTBUtils.isEqual(getName(), property.getName());
    }

    @Override
    public final boolean valueEquals(IProperty property)
    {
        return RTBUtils.isEqual(getValue(), property.getValue());
    }
}
