package com.evrono.scm.eclipse.cache;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements a transparent cache for storing key-value pairs.
 */
public class EntryCache<K, V> implements ICache<K, V> {

    private static final Logger LOGGER = LoggerUtils.getLogger(EntryCache.class);
    private static final long serialVersionUID = 1096898374312828030L;
    
    /**
     * The types of reference caches
     */
    public enum Type {
        
        /**
         * The SOFT cache type
         */
        SOFT {
            @Override
            <K, V> Entry<K, V> createEntry(K key, V value, ReferenceQueue<V> referenceQueue) {
                return new SoftEntry<K, V>(key, value, referenceQueue);
            }
        },
        /**
         * The WEAK cache type
         */
        WEAK {
            @Override
            <K, V> Entry<K, V> createEntry(K key, V value, ReferenceQueue<V> referenceQueue) {
                return new WeakEntry<K, V>(key, value, referenceQueue);
            }
        };

        /**
         * Each type builds an entry registered with the cache's shared reference queue.
         */
        abstract <K, V> Entry<K, V> createEntry(K key, V value, ReferenceQueue<V> referenceQueue);
    }
    
    private Type type;
    /**
     * Entries whose values are collected are enqueued here. cleanUp drains this queue to drop
     * their keys from the map.
     */
    private ReferenceQueue<V> referenceQueue = new ReferenceQueue<V>();
    private HashMap<K, Entry<K, V>> map = new HashMap<K, Entry<K, V>>();
    
    /**
     * Constructor
     * @param type the type of reference to use for the cache
     */
    public EntryCache(Type type) {
        this.type = type;
    }
    
    /**
     * Returns the cached object or null if not cached.
     * @param key the key used to lookup the cached object
     * @return the cached object or null if not cached
     */
    @Override
    public V get(K key) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("get[" + this.hashCode() + "](" + key + ")");
        }
        // Purges collected entries before the lookup. An entry whose value was cleared but not yet
        // enqueued can still be found, and get then yields null.
        this.cleanUp();
        Entry<K, V> entry = this.map.get(key);
        return entry == null ? null : entry.get();
    }

    /**
     * Caches the object and returns the previous cached object or null if not cached
     * @param key the key to use for caching the object
     * @param object the object to cache
     * @return the previous cached object or null if not cached
     */
    @Override
    public V put(K key, V object) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("put[" + this.hashCode() + "](" + key + ")");
        }
        this.cleanUp();
        Entry<K, V> entry = this.type.createEntry(key, object, this.referenceQueue);
        // Returns the replaced entry's value, which is null if there was no entry or if that value
        // was already collected.
        entry = this.map.put(key, entry);
        return entry == null ? null : entry.get();
    }

    /**
     * Removes the cached object and returns it or null if not cached
     * @param key the key used to lookup the cached object
     * @return the cached object or null if not cached
     */
    @Override
    public V remove(K key) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("remove[" + this.hashCode() + "](" + key + ")");
        }
        this.cleanUp();
        Entry<K, V> entry = this.map.remove(key);
        return entry == null ? null : entry.get();
    }

    /**
     * Removes all cached objects
     */
    @Override
    public void flush() {
        // Clears the map only; the reference queue is not drained here.
        this.map.clear();
    }

    /**
     * Returns the keys of all cached objects
     */
    @Override
    public Collection<K> keys() {
        this.cleanUp();
        // Returns the map's live key set, not a copy. A key may still map to an entry whose value
        // has been cleared.
        return this.map.keySet();
    }

    /**
     * Returns all cached objects
     */
    @Override
    public Collection<V> values() {
        // Builds a snapshot list that skips collected values; no cleanUp is done here.
        ArrayList<V> values = new ArrayList<V>();
        for (Entry<K, V> entry : this.map.values()) {
            V value = entry.get();
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
    
    @SuppressWarnings("unchecked")
    private void cleanUp() {
        // The cast holds because only entries built by createEntry with this queue are registered
        // on it.
        Entry<K, V> entry = (Entry<K, V>)this.referenceQueue.poll();
        while (entry != null) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("cleanUp[" + this.hashCode() + "](" + entry.getKey() + ")");
            }
            if (this.map.get(entry.getKey()) == entry) {
                this.map.remove(entry.getKey());
            }
            entry = (Entry<K, V>)this.referenceQueue.poll();
        }
    }
}
