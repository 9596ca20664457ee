/*
 * Keeps object references keyed by their Class in two caches created with EntryCache.Type.SOFT: a
 * general cache, and a map from workspace id to a separate Class-keyed cache for that workspace.
 * The package-private overloads send a null workspace id to the general cache; for a real id, put
 * creates the workspace cache on first use, while get returns null without creating one.
 * clearReferences flushes both caches together.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.cache.EntryCache;
import com.evrono.scm.eclipse.cache.ICache;
import com.evrono.scm.eclipse.cache.IReferenceCache;
import com.evrono.scm.eclipse.property.PropertySource;

abstract class ReferenceCache extends PropertySource implements IReferenceCache {

    /**
     * One slot per Class key, shared by every caller of the single-argument putReference and
     * getReference.
     */
    private ICache cache = new EntryCache(EntryCache.Type.SOFT);
    private ICache<String, ICache> workspaceCache = new EntryCache(EntryCache.Type.SOFT);

    /**
     * Default constructor
     */
    public ReferenceCache() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    public <T> void putReference(Class<T> type, T reference) {
        cache.put(type, reference);
    }

    /**
     * {@inheritDoc}
     */
    public <T> T getReference(Class<T> type) {
        // The unchecked cast relies on putReference having stored a value of type T under the same
        // Class key.
        return (T)cache.get(type);
    }

    /**
     * {@inheritDoc}
     */
    public void clearReferences() {
        cache.flush();
        // Flushing this map drops every per-workspace cache at once, not just its entries.
        workspaceCache.flush();
    }

    /**
     * Stores a reference per workspace, or in the general cache when no workspace is given.
     */
    <T> void putReference(String workspaceID, Class<T> type, T reference) {
        if (workspaceID == null) {
            putReference(type, reference);
        } else {
            // This local variable shadows the general cache field, so the reference lands only in
            // the workspace cache.
            ICache cache = workspaceCache.get(workspaceID);
            if (cache == null) {
                cache = new EntryCache(EntryCache.Type.SOFT);
                workspaceCache.put(workspaceID, cache);
            }
            cache.put(type, reference);
        }
    }

    /**
     * Gets a reference per workspace, or from the general cache when no workspace is given.
     */
    <T> T getReference(String workspaceID, Class<T> type) {
        if (workspaceID == null) {
            return getReference(type);
        }
        ICache cache = workspaceCache.get(workspaceID);
        if (cache == null) {
            // An unknown workspace id yields null and, unlike put, leaves no empty cache behind.
            return null;
        }
        return (T)cache.get(type);
    }
}
