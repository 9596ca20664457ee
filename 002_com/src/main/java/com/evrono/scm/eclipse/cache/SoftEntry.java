/*
 * Holds a cache value softly, registered with the given queue; the key is held strongly and stays
 * readable after the value is cleared.
 */
package com.evrono.scm.eclipse.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * A cache entry holding its value softly
 */
class SoftEntry<K, V> extends SoftReference<V> implements Entry<K, V>
{
    private K key;

    SoftEntry(K key, V value, ReferenceQueue<V> referenceQueue)
    {
        super(value, referenceQueue);
        this.key = key;
    }

    @Override
    public K getKey()
    {
        return key;
    }
}
