/*
 * Combines two cache listeners into a single listener, so a cache can keep one listeners field and
 * still notify many. The static add and remove return the new combined listener. ResourceCache
 * stores that result in place of its old field.
 */
package com.evrono.scm.eclipse.team.cache;

import com.evrono.scm.eclipse.event.EventSupport;

import java.util.EventListener;

class ResourceCacheSupport extends EventSupport implements ResourceCacheListener {
    /**
     * A shared prototype that exists only so the static methods can call the inherited addInternal
     * and removeInternal. It holds no listeners of its own.
     */
    private final static ResourceCacheSupport CHANGE_SUPPORT = new ResourceCacheSupport(null, null);

    /**
     * Constructor
     * 
     * @param a
     * @param b
     */
    private ResourceCacheSupport(ResourceCacheListener a, ResourceCacheListener b) {
        super(a, b);
    }

    @Override
    protected EventListener newInstance(EventListener a, EventListener b) {
        // Called by the inherited support code to build a node that pairs two listeners. The casts
        // rely on only cache listeners ever being combined here.
        return new ResourceCacheSupport((ResourceCacheListener)a, (ResourceCacheListener)b);
    }

    /**
     * 
     * @param l
     * @param newL
     * @return
     */
    public static ResourceCacheListener add(ResourceCacheListener l, ResourceCacheListener newL) {
        // The returned value replaces l. The caller must keep it, as ResourceCache.addListener
        // does.
        return (ResourceCacheListener)CHANGE_SUPPORT.addInternal(l, newL);
    }

    /**
     * 
     * @param l
     * @param oldL
     * @return
     */
    public static ResourceCacheListener remove(ResourceCacheListener l, ResourceCacheListener oldL) {
        return (ResourceCacheListener)CHANGE_SUPPORT.removeInternal(l, oldL);
    }

    /**
     * @see com.evrono.scm.eclipse.team.cache.ResourceCacheListener#cacheChanged(com.evrono.scm.eclipse
     * .team.cache.ResourceCacheEvent)
     */
    @Override
    public void cacheChanged(ResourceCacheEvent evt) {
        ((ResourceCacheListener)a).cacheChanged(evt);
        ((ResourceCacheListener)b).cacheChanged(evt);
    }
}
