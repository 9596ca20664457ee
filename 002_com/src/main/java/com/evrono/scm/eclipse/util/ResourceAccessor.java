package com.evrono.scm.eclipse.util;

import com.evrono.scm.eclipse.CorePlugin;
import com.evrono.scm.eclipse.property.IProperty;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Provides easy access to an IResource's session and persistent properties
 */
public class ResourceAccessor {
    private IResource resource;
    private String qualifier;

    /**
     * Construct a resource accessor
     * 
     * @param resource the resource
     * @param qualifier the qualifier (plug-in id) of the persistent property names
     */
    public ResourceAccessor(IResource resource, String qualifier) {
        this.resource = resource;
        this.qualifier = qualifier;
    }

    /**
     * @return the resource
     */
    public IResource getResource() {
        return resource;
    }

    /**
     * Convenience method for setting a session property
     * 
     * @param type a unique identifier for the session property
     * @param value the value to set for the session property
     * @throws CoreException if this method fails
     */
    public void setSessionProperty(Class<?> type, Object value) throws CoreException {
	setSessionProperty(resource, type, value);
    }
    
    /**
     * Convenience method for setting a session property
     * 
     * @param type a unique identifier for the session property
     * @param value the value to set for the session property
     * @throws CoreException if this method fails
     */
    public static void setSessionProperty(IResource resource, Class<?> type, Object value) throws CoreException {
	// Does nothing for an inaccessible resource, that is a missing resource or a closed project.
	if (!resource.isAccessible()) {
	    return;
	}
        // The key uses the plugin ID as qualifier and the class name as local name. For example,
        // String.class gives the key (CorePlugin.ID, "java.lang.String"). Session properties are
        // not persisted.
        resource.setSessionProperty(new QualifiedName(CorePlugin.ID, type.getName()), value);
    }

    /**
     * Convenience method for getting a session property
     * 
     * @param type a unique identifier for the session property
     * @return the value of the session property
     * @throws CoreException if this method fails
     */
    public <T> T getSessionProperty(Class<T> type) throws CoreException {
	return getSessionProperty(resource, type);
    }
    
    /**
     * Convenience method for getting a session property
     * 
     * @param type a unique identifier for the session property
     * @return the value of the session property
     * @throws CoreException if this method fails
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSessionProperty(IResource resource, Class<T> type) throws CoreException {
	if (!resource.isAccessible()) {
	    // An inaccessible resource returns null, the same result as an unset property.
	    return null;
	}
        return (T) resource.getSessionProperty(new QualifiedName(CorePlugin.ID, type.getName()));
    }

    /**
     * Convenience method for removing a session property
     * 
     * @param type a unique identifier for the session property
     * @return the value of the session property
     * @throws CoreException if this method fails
     */
    public <T> T removeSessionProperty(Class<T> type) throws CoreException {
        T object = getSessionProperty(type);
        // Setting null removes the session property. The previous value has already been read
        // above and is returned.
        setSessionProperty(resource, type, null);
        return object;
    }
    
    /**
     * Convenience method for removing a session property
     * 
     * @param type a unique identifier for the session property
     * @return the value of the session property
     * @throws CoreException if this method fails
     */
    public static <T> T removeSessionProperty(IResource resource, Class<T> type) throws CoreException {
	if (!resource.isAccessible()) {
	    return null;
	}
        T object = getSessionProperty(resource, type);
        // Reads first, so the caller gets the value that was removed, or null if none was set.
        resource.setSessionProperty(new QualifiedName(CorePlugin.ID, type.getName()), null);
        return object;
    }

    /**
     * Convenience method for setting a property
     * 
     * @param property to set for the session property
     * @throws CoreException if this method fails
     */
    public void setPersistentProperty(IProperty property) throws CoreException {
        // Stored under the property's name, with its toString() as the value.
        setPersistentProperty(property.getName(), property.toString());
    }

    /**
     * Convenience method for setting a property
     * 
     * @param name of the property
     * @param value of the property
     * @throws CoreException if this method fails
     */
    public void setPersistentProperty(String name, String value) throws CoreException {
        setPersistentProperty(resource, new QualifiedName(qualifier, name), value);
    }
    
    /**
     * Convenience method for setting a property
     * 
     * @param name of the property
     * @param value of the property
     * @throws CoreException if this method fails
     */
    public static void setPersistentProperty(IResource resource, QualifiedName name, String value) throws CoreException {
	if (!resource.isAccessible()) {
	    return;
	}
        // Persistent keys are qualified names, and the values survive restarts.
        resource.setPersistentProperty(name, value);
    }

    /**
     * Convenience method for getting a property
     * 
     * @param property must be a property belonging to this IPropertySource
     * @return the property requested
     * @throws CoreException if this method fails
     */
    public String getPersistentProperty(IProperty property) throws CoreException {
        return getPersistentProperty(property.getName());
    }

    /**
     * Convenience method for getting a property
     * 
     * @param name of the property
     * @return the property requested
     * @throws CoreException if this method fails
     */
    public String getPersistentProperty(String name) throws CoreException {
        return getPersistentProperty(resource, new QualifiedName(qualifier, name));
    }

    /**
     * Convenience method for getting a property
     * 
     * @param name of the property
     * @return the property requested
     * @throws CoreException if this method fails
     */
    public static String getPersistentProperty(IResource resource, QualifiedName name) throws CoreException {
	if (!resource.isAccessible()) {
	    // An inaccessible resource returns null, the same result as an unset property.
	    return null;
	}
        return resource.getPersistentProperty(name);
    }

    /**
     * Convenience method for removing a property
     * 
     * @param property to remove
     * @throws CoreException if this method fails
     */
    public void removePersistentProperty(IProperty property) throws CoreException {
        removePersistentProperty(property.getName());
    }

    /**
     * Convenience method for removing a property
     * 
     * @param name of the property
     * @throws CoreException if this method fails
     */
    public void removePersistentProperty(String name) throws CoreException {
        removePersistentProperty(resource, new QualifiedName(qualifier, name));
    }
    
    /**
     * Convenience method for removing a property
     * 
     * @param name of the property
     * @throws CoreException if this method fails
     */
    public static void removePersistentProperty(IResource resource, QualifiedName name) throws CoreException {
	if (!resource.isAccessible()) {
	    return;
	}
        // Setting null removes the persistent property.
        resource.setPersistentProperty(name, null);
    }

}
