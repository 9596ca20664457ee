/*
 * Supplies the container side of the repository-backed resource tree. Lookups by name or path,
 * visiting and refreshing all resolve against whatever members(int) returns, and each subclass
 * defines that. Path lookups walk one segment at a time, recursing into child containers, and the
 * other member overloads all funnel into members(IResource.NONE). Charset, filter and history
 * operations are inert: they return null or do nothing.
 */
package com.evrono.scm.repository.resource;

import com.evrono.scm.repository.IRepositoryObject;

import org.eclipse.core.resources.FileInfoMatcherDescription;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceFilterDescription;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 *
 * Provides the implementation for a container
 * 
 * @param <R>
 *            the IRepositoryObject type
 */
public abstract class RTBContainer<R extends IRepositoryObject> extends RTBResource<R>
                implements IContainer {

    /**
     * Constructor
     * 
     * @param parent
     *            the parent IContainer to wrap
     * @param repositoryObject
     *            the IRepositoryObject to wrap
     */
    public RTBContainer(IContainer parent, R repositoryObject) {
        super(parent, repositoryObject);
    }

    @Override
    public boolean exists(IPath path) {

        // Existence is judged by a successful findMember lookup, so it depends on what members()
        // returns at call time.
        if (findMember(path) != null) {
            return true;
        }
        return false;

    }

    @Override
    public IResource findMember(String name) {
        IResource resource = null;
        // A null name finds nothing and an empty name finds this container itself. Anything else
        // is parsed as an OS path, so "a/b" searches two levels deep.
        if (name != null) {
            if (name.isEmpty()) {
                resource = this;
            } else {
                resource = findMember(Path.fromOSString(name));
            }
        }
        return resource;
    }

    @Override
    public IResource findMember(String name, boolean includePhantoms) {
        // Phantoms are not modelled, so includePhantoms is ignored here and in the IPath overload.
        return findMember(name);
    }

    @Override
    public IResource findMember(IPath path) {
        IResource resource = null;

        if (path != null) {
            // An absolute path is first made relative to this container's full path, so that its
            // first segment names a direct child.
            if (path.isAbsolute()) {
                path = path.makeRelativeTo(getFullPath());
            }
            // segment(0) is null for an empty path, which yields null. Otherwise the first member
            // whose name matches is taken; for example, "prod/obj" matches member "prod" and then
            // asks it for "obj".
            String name = path.segment(0);
            if (name != null) {
                // A CoreException from members() is caught and dropped, so the lookup then returns
                // null.
                try {
                    for (IResource member : members()) {
                        if (name.equals(member.getName())) {
                            if (path.segmentCount() == 1) {
                                resource = member;
                            } else {
                                // A further segment under a member that is not a container cannot
                                // resolve, so the result is null.
                                resource = member instanceof IContainer ? ((IContainer) member)
                                                .findMember(path.removeFirstSegments(1)) : null;
                            }
                            break;
                        }
                    }
                } catch (CoreException ce) {
                }
            }
        }
        return resource;
    }

    @Override
    public IResource findMember(IPath path, boolean includePhantoms) {
        return findMember(path);
    }

    @Override
    public String getDefaultCharset() throws CoreException {
        return null;
    }

    @Override
    public String getDefaultCharset(boolean checkImplicit) throws CoreException {
        return null;
    }

    @Override
    public IFile getFile(IPath path) {
        // Only an existing member of the right kind is returned; a missing path, or a folder found
        // where a file is asked for, gives null, and no new handle is created.
        IResource resource = findMember(path);
        return resource instanceof IFile ? (IFile) resource : null;
    }

    @Override
    public IFolder getFolder(IPath path) {
        IResource resource = findMember(path);
        return resource instanceof IFolder ? (IFolder) resource : null;
    }

    @Override
    public IResource[] members() throws CoreException {
        // Both no-argument-style overloads pass IResource.NONE, so the flag tests in subclass
        // members(int) never trigger through them.
        return members(IResource.NONE);
    }

    @Override
    public IResource[] members(boolean includePhantoms) throws CoreException {
        return members(IResource.NONE);
    }

    public IFile[] findDeletedMembersWithHistory(int depth, IProgressMonitor monitor)
                    throws CoreException {
        return null;
    }

    @Override
    public void setDefaultCharset(String charset) throws CoreException {
    }

    @Override
    public void setDefaultCharset(String charset, IProgressMonitor monitor) throws CoreException {
    }

    @Override
    public IResourceFilterDescription createFilter(int type,
                    FileInfoMatcherDescription matcherDescription, int updateFlags,
                    IProgressMonitor monitor) throws CoreException {
        return null;
    }

    @Override
    public IResourceFilterDescription[] getFilters() throws CoreException {
        return null;
    }

    @Override
    public void accept(IResourceProxyVisitor visitor, int depth, int memberFlags)
                    throws CoreException {
        // Children are visited only if the visitor accepts this container and depth is above
        // DEPTH_ZERO.
        if (visitor.visit(createProxy())) {
            // Children are accepted with DEPTH_INFINITE only when this call was DEPTH_INFINITE,
            // and with DEPTH_ZERO otherwise, so DEPTH_ONE visits this container and its direct
            // members only.
            if (depth <= DEPTH_ZERO) {
                return;
            }
            for (IResource resource : members(memberFlags)) {
                resource.accept(visitor, depth == DEPTH_INFINITE ? DEPTH_INFINITE : DEPTH_ZERO,
                                memberFlags);
            }
        }
    }

    @Override
    public void accept(IResourceVisitor visitor, int depth, int memberFlags) throws CoreException {
        if (visitor.visit(this)) {
            // Follows the same depth rule as the proxy visitor, but the visitor receives the
            // resource itself rather than its cached proxy.
            if (depth <= DEPTH_ZERO) {
                return;
            }
            for (IResource resource : members(memberFlags)) {
                resource.accept(visitor, depth == DEPTH_INFINITE ? DEPTH_INFINITE : DEPTH_ZERO,
                                memberFlags);
            }
        }
    }

    @Override
    public int getType() {
        return IResource.FOLDER;
    }

    @Override
    public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
        // The inherited refresh updates this container's own repository object first. monitor must
        // not be null, because it is read inside the loop.
        super.refreshLocal(depth, monitor);
        if (depth != DEPTH_ZERO) {
            for (IResource resource : members()) {
                if (monitor.isCanceled()) {
                    return;
                }
                // Cancellation is checked before each child. A child gets DEPTH_ONE when this call
                // was DEPTH_ONE, and DEPTH_INFINITE otherwise.
                resource.refreshLocal(depth == DEPTH_ONE ? DEPTH_ONE : DEPTH_INFINITE, monitor);
            }
        }

    }
}
