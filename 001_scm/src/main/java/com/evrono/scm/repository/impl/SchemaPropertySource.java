package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Provides a property source for a schema object
 * Therefore properties can be viewed in the properties view
 */
class SchemaPropertySource implements IPropertySource
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaPropertySource.class);
    private Schema schema;

    /**
     * Constructs a property source using a schema item
     * 
     * @param schema the associated schema object
     */
    SchemaPropertySource(Schema schema)
    {
        this.schema = schema;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#getEditableValue()
     */
    public Object getEditableValue()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
     */
    public IPropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // The cast through Object compiles whatever array type the schema declares; any
            // failure, including a ClassCastException, is logged and an empty descriptor array is
            // shown instead.
            return (IPropertyDescriptor[]) (Object) schema.getPropertyDescriptors();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return new IPropertyDescriptor[0];
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object, java.lang.Object)
     */
    public void setPropertyValue(Object id, Object value)
    {
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
     */
    public Object getPropertyValue(Object id)
    {
        try
        {
            // Lookup errors are logged at WARNING and reported as a null value rather than thrown
            // to the properties view.
            return schema.getProperty(id);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(java.lang.Object)
     */
    public boolean isPropertySet(Object id)
    {
        // A property counts as set whenever its value is non-null, so a property whose lookup
        // throws also reads as not set.
        if (getPropertyValue(id) != null)
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(java.lang.Object)
     */
    public void resetPropertyValue(Object id)
    {
    }
}
