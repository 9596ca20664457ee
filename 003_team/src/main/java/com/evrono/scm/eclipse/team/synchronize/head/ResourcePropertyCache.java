package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.cache.ResourceCache;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Whether the properties of each resource changed since its node was set.
 */
class ResourcePropertyCache extends ResourceCache<Boolean> {

    private static final ResourcePropertyCache INSTANCE = new ResourcePropertyCache();

    static ResourcePropertyCache getInstance() {
        return INSTANCE;
    }

    private ResourcePropertyCache() {
        super(Boolean.class, new QualifiedName(RTBTeamPlugin.ID, "property"));
    }

    /**
     * @param resource The resource
     * @return true if the properties changed
     * @throws Exception Thrown on error
     */
    boolean hasPropertyCommit(IResource resource) throws Exception {
        return Boolean.TRUE.equals(get(resource));
    }
}
