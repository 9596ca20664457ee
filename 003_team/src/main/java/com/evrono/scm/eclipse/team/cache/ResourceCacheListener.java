package com.evrono.scm.eclipse.team.cache;

import java.util.EventListener;

/**
 * Told when a value of a resource cache changes.
 */
public interface ResourceCacheListener extends EventListener {

    void cacheChanged(ResourceCacheEvent evt);
}
