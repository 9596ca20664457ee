package com.evrono.scm.property;

/**
 * This interface provides a generic interface to manage properties
 */
public interface IProperty
{
    /**
     * Sets the name
     * 
     * @param name the name to set
     */
    public void setName(String name);

    /**
     * Returns the name
     * 
     * @return the name
     */
    public String getName();

    /**
     * Returns true if the names are equal, false otherwise
     * 
     * @param property the property to compare
     * @return true if the names are equal, false otherwise
     */
    public boolean nameEquals(IProperty property);

    /**
     * Sets the value
     * 
     * @param value the value to set
     */
    public void setValue(String value);

    /**
     * Returns the value
     * 
     * @return the value
     */
    public String getValue();

    /**
     * Returns true if the value is not null, false otherwise
     * 
     * @return true if the value is not null, false otherwise
     */
    public boolean hasValue();

    /**
     * Returns true if the values are equal, false otherwise
     * 
     * @param property the property to compare
     * @return true if the values are equal, false otherwise
     */
    public boolean valueEquals(IProperty property);

    /**
     * Sets the default value
     * 
     * @param defaultValue the value to set
     */
    public void setDefault(String defaultValue);

    /**
     * Returns the default value
     * 
     * @return the default value
     */
    public String getDefault();

    /**
     * Returns true if the current value is equal to the default value, false otherwise
     * 
     * @return true if the current value is equal to the default value, false otherwise
     */
    public boolean isDefault();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param property the property object containing the value to set
     */
    public void set(IProperty property);

    /**
     * This is a convenience method that returns the object's property representation. This method is useful if you have
     * your data objects extend Property
     * 
     * @return the object's property representation
     */
    public IProperty toProperty();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(String value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    @Override
    public String toString();

    /**
     * Returns true if the current value is an empty string, false otherwise
     * 
     * @return true if the current value is an empty string, false otherwise
     */
    public boolean isEmptyString();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(boolean value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    public boolean toBoolean();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(int value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    public int toInt();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(long value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    public long toLong();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(float value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    public float toFloat();

    /**
     * This is a convenience method that sets the current value
     * 
     * @param value the value to set
     */
    public void set(double value);

    /**
     * This is a convenience method that returns the current value
     * 
     * @return the current value
     */
    public double toDouble();
}
