package com.evrono.scm.property;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.views.properties.IPropertySource2;

/**
 * This interface is implemented by objects that provide properties for an object. The interface defines methods to get
 * property descriptors, property values and property categories
 */
public interface IPropertySource extends IAdaptable, IPropertySource2
{
    /**
     * Sets the property store containing the properties and values for an object
     * 
     * @param data the property store containing the properties and values for an object
     */
    public void setData(IPropertyStore data);

    /**
     * Gets the property store containing the properties and values for an object
     * 
     * @return the property store containing the properties and values for an object
     */
    public IPropertyStore getData();

    /**
     * Returns true if the property source, the associated property store, or one of its properties has modified values,
     * false otherwise. The findings of this method is an indication of whether or not the update method should be
     * called
     * 
     * @return true if the property source, the associated property store, or one of its properties has modified values,
     *         false otherwise
     */
    public boolean needsUpdating();

    /**
     * This method syncs the properties contained in the object it represents
     * 
     * @throws Exception if an error occurs during this method's execution
     */
    public void update() throws Exception;

    /**
     * A convenience method that returns the property from the property store based on the id
     * 
     * @param id the id of the property
     * @return the property from the property store based on the id
     */
    public IProperty getProperty(Object id);

    /**
     * A convenience method that returns the property descriptor from the property store based on the id
     * 
     * @param id the id of the property descriptor
     * @return the property descriptor from the property store based on the id
     */
    public IPropertyDescriptor getPropertyDescriptor(Object id);
}
