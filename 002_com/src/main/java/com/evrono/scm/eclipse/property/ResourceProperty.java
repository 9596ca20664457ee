/*
 * Stores a property's value and its default as persistent properties of an Eclipse resource. It
 * goes through a ResourceAccessor scoped to the qualified name's qualifier. The value is keyed by
 * the local name, and the default by the local name with ".Default" appended, so both sit side by
 * side on the same resource. Every overridden accessor catches exceptions and logs them at WARNING
 * instead of throwing; after a failure the getters return null.
 */
package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.ResourceAccessor;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class extends the base Property class to support an Eclipse Resource.
 */
public class ResourceProperty extends Property
{
    private static final Logger LOGGER = LoggerUtils.getLogger(ResourceProperty.class);
    /**
     * With the local name "owner", the default is stored under "owner.Default".
     */
    private static final String DEFAULT = ".Default";
    private QualifiedName qualifiedName;
    private ResourceAccessor resourceAccessor;

    /**
     * Constructor.
     * 
     * @param qualifiedName of the property
     * @param resource to use
     */
    public ResourceProperty(QualifiedName qualifiedName, IResource resource)
    {
        // The name exposed by Property comes from PluginUtils and is separate from the local-name
        // key used on the resource.
        super(PluginUtils.getPropertyName(qualifiedName));
        this.qualifiedName = qualifiedName;
        resourceAccessor = new ResourceAccessor(resource, qualifiedName.getQualifier());
    }

    @Override
    public void setValue(String value)
    {
        try
        {
            resourceAccessor.setPersistentProperty(qualifiedName.getLocalName(), value);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    @Override
    public String getValue()
    {
        try
        {
            return resourceAccessor.getPersistentProperty(qualifiedName.getLocalName());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // A failed read falls through to null, so callers cannot tell it apart from a null value
        // returned by the accessor.
        return null;
    }

    @Override
    public void setDefault(String value)
    {
        try
        {
            resourceAccessor.setPersistentProperty(qualifiedName.getLocalName() + DEFAULT, value);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    @Override
    public String getDefault()
    {
        try
        {
            return resourceAccessor.getPersistentProperty(qualifiedName.getLocalName() + DEFAULT);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return null;
    }
}
