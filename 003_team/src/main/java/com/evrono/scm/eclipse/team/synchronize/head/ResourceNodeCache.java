/*
 * Keeps one IRTBNode per resource in a single shared instance, giving ResourceCache the node type
 * and a plugin-scoped "node" qualified name.
 */
package com.evrono.scm.eclipse.team.synchronize.head;

import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.cache.ResourceCache;
import com.evrono.scm.eclipse.team.server.IRTBNode;

import org.eclipse.core.runtime.QualifiedName;

/**
 * The node of each resource of the HeadSubscriber.
 */
class ResourceNodeCache extends ResourceCache<IRTBNode> {

    private static final ResourceNodeCache INSTANCE = new ResourceNodeCache();

    static ResourceNodeCache getInstance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only cache and every caller shares its entries.
     */
    private ResourceNodeCache() {
        super(IRTBNode.class, new QualifiedName(RTBTeamPlugin.ID, "node"));
    }
}
