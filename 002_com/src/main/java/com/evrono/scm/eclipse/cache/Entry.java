package com.evrono.scm.eclipse.cache;

/**
 * A cache entry: a reference to the value that remembers its key, so the cache can drop the key
 * once the value is collected.
 */
interface Entry<K, V>
{
    /**
     * @return the key
     */
    K getKey();

    /**
     * @return the value, or null once collected
     */
    V get();
}
