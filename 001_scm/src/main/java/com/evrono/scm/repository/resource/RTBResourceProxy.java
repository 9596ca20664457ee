/*
 * Gives tree walkers a lightweight IResourceProxy view of an RTBResource. Each query is forwarded
 * to the wrapped resource at call time, so the answers track the resource's current state rather
 * than a snapshot. Instances are created and cached by RTBResource.createProxy.
 */
package com.evrono.scm.repository.resource;

import com.evrono.scm.repository.IRepositoryObject;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.QualifiedName;

/**
 *
 * Provides the implementation for a resource proxy to enable optimization when traversing the resource tree
 * 
 * @param <R>
 *            the IRepositoryObject type
 */
public class RTBResourceProxy<R extends IRepositoryObject> implements IResourceProxy {

    private final RTBResource<R> rtbResource;

    /**
     * Constructor
     * 
     * @param rtbResource
     *            the RTBResource to wrap
     */
    RTBResourceProxy(RTBResource<R> rtbResource) {
        this.rtbResource = rtbResource;
    }

    @Override
    public long getModificationStamp() {
        return rtbResource.getModificationStamp();
    }

    @Override
    public boolean isAccessible() {
        return rtbResource.isAccessible();
    }

    @Override
    public boolean isDerived() {
        return rtbResource.isDerived();
    }

    @Override
    public boolean isLinked() {
        return rtbResource.isLinked();
    }

    @Override
    public boolean isPhantom() {
        return rtbResource.isPhantom();
    }

    @Override
    public boolean isHidden() {
        return rtbResource.isHidden();
    }

    @Override
    public boolean isTeamPrivateMember() {
        return rtbResource.isTeamPrivateMember();
    }

    @Override
    public String getName() {
        return rtbResource.getName();
    }

    @Override
    public Object getSessionProperty(QualifiedName key) {
        // Session properties are never consulted: every key gives null, whereas the resource
        // itself throws for this query.
        return null;
    }

    @Override
    public int getType() {
        return rtbResource.getType();
    }

    @Override
    public IPath requestFullPath() {
        // The full path is computed on each request by walking the resource's parent chain.
        return rtbResource.getFullPath();
    }

    @Override
    public IResource requestResource() {
        // Returns the wrapped resource itself, not a new handle.
        return rtbResource;
    }
}
