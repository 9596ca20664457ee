package com.evrono.scm.property;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * This interface is implemented by objects that manage a collection of {@link IProperty}s
 */
public interface IPropertyStore extends IPreferenceStore
{
    /**
     * Returns an array of property names
     * 
     * @return an array of property names
     */
    public String[] getPropertyNames();

    /**
     * Sets the original value for a property
     * 
     * @param name The name of the property to set the original value for
     * @param value The object value to set as the original value for the property
     */
    public void setOriginal(String name, Object value);

    /**
     * Returns the original value
     * 
     * @return the original value
     * @param name The name of the property to fetch
     */
    public Object getOriginal(String name);

    /**
     * This method updates the attribute name/value map
     * 
     * @throws Exception if an error occurs while fetching attributes
     */
    public void update() throws Exception;
}
