package com.evrono.scm.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A hash map whose keys are strings and whose values are instances of Reference. A reference map supports the various
 * types of references such as weak and soft. Contains an internal debug log to aid in the debugging of different
 * objects that share the same key
 * 
 * @param <E>
 */
public class ReferenceMap<E> extends HashMap<String, Reference<E>>
{
    /**
     * Logging is at FINER for get and put and at FINE for cleanups. The map's identity hash tells
     * apart instances that share keys.
     */
    private static final Logger LOGGER = Logger.getLogger(ReferenceMap.class.getName());
    private static final long serialVersionUID = 1096898374312828030L;
    
    /**
     * Indicates the type of references in the map
     */
    public enum Type
    {
        WEAK,
        SOFT
    }
    
    /**
     * Carries the key so that a reference taken from the queue can remove its own mapping.
     */
    private interface Entry<E>
    {
        /**
         * @return the map key
         */
        public String getKey();
    }
    
    private class WeakEntry extends WeakReference<E> implements Entry<E>
    {
        private String key;
        
        private WeakEntry(String key, E value)
        {
            // Registered with this map's queue. Once the value is collected, the reference is
            // enqueued for cleanUp.
            super(value, referenceQueue);
            this.key = key;
        }
        
        /*
         * (non-Javadoc)
         * @see com.evrono.scm.util.ReferenceMap.Entry#getKey()
         */
        public String getKey()
        {
            return key;
        }
    }
    
    private class SoftEntry extends SoftReference<E> implements Entry<E>
    {
        private String key;
        
        private SoftEntry(String key, E value)
        {
            super(value, referenceQueue);
            this.key = key;
        }
        
        /*
         * (non-Javadoc)
         * @see com.evrono.scm.util.ReferenceMap.Entry#getKey()
         */
        public String getKey()
        {
            return key;
        }
    }
    
    private Type type;
    /**
     * One queue per map, shared by all its entries.
     */
    private ReferenceQueue referenceQueue = new ReferenceQueue<E>();
    
    /**
     * @param type The type of references that the map will hold
     */
    public ReferenceMap(Type type)
    {
        this.type = type;
    }
    
    /*
     * (non-Javadoc)
     * @see java.util.HashMap#get(java.lang.Object)
     */
    public E get(String key)
    {
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.finer("get[" + hashCode() + "](" + key + ")");
        }
        // Cleared entries stay in the map until the next get or put drains the queue.
        cleanUp();
        Reference<E> reference = super.get(key);
        // Null both for a missing key and for a value that has already been collected.
        return (reference == null) ? null : reference.get();
    }
    
    /*
     * (non-Javadoc)
     * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
     */
    public E put(String key, E value)
    {
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.finer("put[" + hashCode() + "](" + key + ")");
        }
        cleanUp();
        Reference<E> reference = super.put(key, createEntry(key, value));
        // Returns the previous value, or null when there was none or it has been collected.
        return (reference == null) ? null : reference.get();
    }
    
    private void cleanUp()
    {
        Entry<E> entry = (Entry<E>) referenceQueue.poll();
        while (entry != null)
        {
            if (LOGGER.isLoggable(Level.FINE))
            {
                LOGGER.fine("cleanUp[" + hashCode() + "](" + entry.getKey() + ")");
            }
            if (super.get(entry.getKey()) == entry)
            {
                remove(entry.getKey());
            }
            entry = (Entry<E>) referenceQueue.poll();
        }
    }
    
    private Reference<E> createEntry(String key, E value)
    {
        // type must not be null, because switching on a null enum throws NullPointerException.
        switch (type)
        {
        case WEAK:
            return new WeakEntry(key, value);
        case SOFT:
            return new SoftEntry(key, value);
        default:
            throw new IllegalArgumentException();
        }
    }
}
