package com.evrono.scm.eclipse.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Hash-based map that allows its size to be limited.  When adding a value, if the count of entries
 * to store exceeds the maximum entries allowed, the oldest added entries will be removed.
 * 
 * @param <K>
 * @param <V>
 */
public class SizableCache<K, V> implements ICache<K, V>
{
    private static final long serialVersionUID = 1096898374312828030L;

    private Map<K, V> map;
    private List<K> keys;
    private int maxSize;
    private int trimSize;
    
    /**
     * Creates a map that can store limited entries
     */
    public SizableCache()
    {
        // By default up to 100000 entries are kept, and the 10000 oldest are dropped once that is
        // exceeded.
        this(100000, 10000);
    }
    
    /**
     * Creates a map that can store limited entries
     * @param maxSize The max number of entries to store
     * @param trimSize The number of entries to remove when the max size is reached 
     */
    public SizableCache(int maxSize, int trimSize)
    {
        this.maxSize = maxSize;
        this.trimSize = trimSize;
        this.map = new HashMap<K, V>(maxSize);
        this.keys = new ArrayList<K>(maxSize); // use an array to keep track of our keys
    }
    
    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#get(java.lang.Object)
     */    
    public V get(K key)
    {
        return map.get(key);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#put(java.lang.Object, java.lang.Object)
     */
    public V put(K key, V value)
    {
        boolean isNewKey = !map.containsKey(key);
        V oldValue = map.put(key, value);
        // Only new keys are appended, so a key that is put again keeps its first position and is
        // evicted by its original age.
        if (isNewKey)
        {
            keys.add(key);
        }
        // if the size exceeds the maximum, remove the oldest added entries
        if (keys.size() > maxSize)
        {
            for(int i = 0; i < trimSize && !keys.isEmpty(); i++)
            {
                // Each remove(0) shifts the entire ArrayList, so a trim costs about trimSize times
                // the size.
                map.remove(keys.remove(0));
            }
        }
        return oldValue;
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#remove(java.lang.Object)
     */
    public V remove(K key)
    {
        // List.remove(Object) is a linear scan that removes only the first occurrence.
        keys.remove(key);
        return map.remove(key);
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#flush()
     */
    public void flush()
    {
        keys.clear();
        map.clear();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#keys()
     */
    public Collection<K> keys()
    {
        // Both are live views of the map; the keys list is not consulted here.
        return map.keySet();
    }

    /* (non-Javadoc)
     * @see com.evrono.scm.eclipse.cache.ICache#values()
     */
    public Collection<V> values()
    {
        return map.values();
    }
}
