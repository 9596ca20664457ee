package com.evrono.scm.eclipse.cache;

import java.util.Collection;

/**
 * A cache of key-value pairs
 * 
 * @param <K> the key type
 * @param <V> the value type
 */
public interface ICache<K, V>
{
    /**
     * @param key the key used to lookup the cached object
     * @return the cached object or null if not cached
     */
    V get(K key);

    /**
     * @param key the key to use for caching the object
     * @param object the object to cache
     * @return the previous cached object or null if not cached
     */
    V put(K key, V object);

    /**
     * @param key the key used to lookup the cached object
     * @return the removed object or null if not cached
     */
    V remove(K key);

    /**
     * Removes all cached objects
     */
    void flush();

    /**
     * @return the keys of the cached objects
     */
    Collection<K> keys();

    /**
     * @return the cached objects
     */
    Collection<V> values();
}
