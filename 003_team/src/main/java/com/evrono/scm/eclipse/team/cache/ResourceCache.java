package com.evrono.scm.eclipse.team.cache;

import com.evrono.scm.eclipse.cache.SizableCache;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import java.io.Serializable;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.team.core.variants.PersistantResourceVariantByteStore;
import org.eclipse.team.core.variants.ResourceVariantByteStore;

/**
 * Two-level cache keyed by resource: an in-memory cache in front of a persistent byte store, with
 * values serialized by SyncUtils.
 */
public class ResourceCache<T extends Serializable> {
    private Class<T> tClass;
    private SizableCache<IResource, T> MEMORY_CACHE = new SizableCache<IResource, T>();
    private ResourceVariantByteStore DISK_CACHE;
    private ResourceCacheListener listeners;

    /**
     * Constructor
     * 
     * @param tClass
     * @param qualifiedName
     */
    public ResourceCache(Class<T> tClass, QualifiedName qualifiedName) {
        this.tClass = tClass;
        DISK_CACHE = new PersistantResourceVariantByteStore(qualifiedName);
    }

    /**
     * Add a listener
     * 
     * @param listener
     */
    public void addListener(ResourceCacheListener listener) {
        // The field holds a single listener or a chain built by ResourceCacheSupport, so the
        // returned head must be kept.
        listeners = ResourceCacheSupport.add(listeners, listener);
    }

    /**
     * Remove a listener
     * 
     * @param listener
     */
    public void removeListener(ResourceCacheListener listener) {
        listeners = ResourceCacheSupport.remove(listeners, listener);
    }

    /**
     * @param resource
     * @param oldValue
     * @param newValue
     */
    protected void fireChange(IResource resource, Object oldValue, Object newValue) {
        // With no listeners, no event is built.
        if (listeners != null) {
            listeners.cacheChanged(new ResourceCacheEvent(this, resource, oldValue, newValue));
        }
    }

    /**
     * Sets the optional object in the cache for the given resource.
     * 
     * @param resource
     * @param t
     * @return The previous object associated with the resource in the cache.
     * @throws Exception
     */
    public T set(IResource resource, T t) throws Exception {
        // The old value is read first so the event and return value carry it; this may load it
        // from disk.
        T oldT = get(resource);
        setInternal(resource, t);
        fireChange(resource, oldT, t);
        return oldT;
    }

    protected void setInternal(IResource resource, T t) throws Exception {
        // A null value deletes the entry from both memory and disk.
        if (t == null) {
            MEMORY_CACHE.remove(resource);
            DISK_CACHE.deleteBytes(resource);
        } else {
            MEMORY_CACHE.put(resource, t);
            DISK_CACHE.setBytes(resource, SyncUtils.toBytes(t));
        }
    }

    /**
     * Gets the optional object from the cache for the given resource.
     * 
     * @param resource
     * @return The optional object from the cache for the given resource; else null.
     * @throws Exception
     */
    public T get(IResource resource) throws Exception {
        // A memory hit skips the disk. A disk hit is deserialized and kept in memory for later
        // reads.
        T t = MEMORY_CACHE.get(resource);

        if (t != null) {
            return t;
        }
        byte[] bytes = DISK_CACHE.getBytes(resource);

        // No stored bytes means nothing is cached for the resource.
        if (bytes == null) {
            return null;
        }
        t = SyncUtils.fromBytes(tClass, bytes);
        MEMORY_CACHE.put(resource, t);
        return t;
    }

    /**
     * Move the cached information from the source resource to the target resource.
     * 
     * @param source
     * @param target
     * @throws Exception
     */
    public void move(IResource source, IResource target) throws Exception {
        set(target, get(source));
        set(source, null);
    }

    /**
     * Flush the object from the cache for the resource and all its children.
     * 
     * @param resource
     * @throws Exception
     */
    public void flush(IResource resource) throws Exception {
        // The event reports only this resource's old value, even though children are flushed too.
        T oldT = get(resource);
        flushInternal(resource);
        fireChange(resource, oldT, null);
    }

    /**
     * Flush the object from the cache for the resource and all its children.
     * 
     * @param resource
     * @throws Exception
     */
    protected void flushInternal(IResource resource) throws Exception {
        flushMemoryCache(resource);
        // The disk flush always covers the whole subtree.
        DISK_CACHE.flushBytes(resource, IResource.DEPTH_INFINITE);
    }

    /**
     * Flush the object from the cache for the resource and all its children.
     * 
     * @param resource
     * @throws Exception
     */
    private void flushMemoryCache(IResource resource) throws Exception {
        MEMORY_CACHE.remove(resource);

        // Children are walked only while the container is accessible. members(true) also includes
        // phantom members.
        if (resource instanceof IContainer && resource.isAccessible()) {
            for (IResource member : ((IContainer)resource).members(true)) {
                flushMemoryCache(member);
            }
        }
    }
}
