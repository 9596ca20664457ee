package com.evrono.scm.eclipse.team.cache;

import java.util.EventObject;

import org.eclipse.core.resources.IResource;

/**
 * The change of the value a resource cache holds for a resource.
 */
public class ResourceCacheEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private transient IResource resource;
    private transient Object oldValue;
    private transient Object newValue;

    /**
     * @param source the cache
     * @param resource the resource
     * @param oldValue the value before (may be null)
     * @param newValue the value after (may be null)
     */
    public ResourceCacheEvent(Object source, IResource resource, Object oldValue, Object newValue) {
        super(source);
        this.resource = resource;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public IResource getResource() {
        return resource;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
