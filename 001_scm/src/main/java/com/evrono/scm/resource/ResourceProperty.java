package com.evrono.scm.resource;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.util.ResourceAccessor;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;

/**
 * A ResourceProperty manages a resource's persistent property value and default value.
 */
public class ResourceProperty extends Property {

    private static final Logger LOGGER = LoggerUtils.getLogger(ResourceProperty.class);
    /**
     * The default is kept as a separate persistent property, for example "Owner" stores its
     * default as "Owner.Default".
     */
    private static final String DEFAULT = ".Default";
    private IResource resource;

    /**
     * Construct an object
     * @param name The name of the property
     * @param resource The resource backing the property
     */
    public ResourceProperty(String name, IResource resource) {
        super(name);
        this.resource = resource;
    }

    /**
     * Set the value of the resource property
     * @param value The value to set
     */
    public void setValue(String value) {
        // A failure is logged and swallowed, so the caller cannot tell that the value was not
        // stored.
        try {
            ResourceAccessor.setPersistentProperty(resource, new QualifiedName(SCMPlugin.ID, getName()), value);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Get the value of the resource property
     * 
     * @return The value of the property
     */
    @Override
    public String getValue() {
        try {
            return (ResourceAccessor.getPersistentProperty(resource, new QualifiedName(SCMPlugin.ID, getName())));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // A failure also yields null, the same result as an unset property.
        return (null);
    }

    /**
     * Set the default value of the resource property
     * @param value The default value of the property
     */
    @Override
    public void setDefault(String value) {
        try {
            ResourceAccessor.setPersistentProperty(resource, new QualifiedName(SCMPlugin.ID, getName() + DEFAULT), value);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Get the default value of the resource property
     * 
     * @return The default value of the property
     */
    public String getDefault() {
        try {
            // A failure returns null, the same as no default being set.
            return (ResourceAccessor.getPersistentProperty(resource, new QualifiedName(SCMPlugin.ID, getName() + DEFAULT)));
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return (null);
    }
}
