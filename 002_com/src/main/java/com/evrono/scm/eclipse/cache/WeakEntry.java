/*
 * Holds a cache value weakly, so it can be cleared once nothing else refers to it; the key is held
 * strongly.
 */
package com.evrono.scm.eclipse.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A cache entry holding its value weakly
 */
class WeakEntry<K, V> extends WeakReference<V> implements Entry<K, V>
{
    private K key;

    WeakEntry(K key, V value, ReferenceQueue<V> referenceQueue)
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
