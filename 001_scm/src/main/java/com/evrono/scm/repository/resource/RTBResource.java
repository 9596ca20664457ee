/*
 * Adapts a repository object to Eclipse's IResource so that repository content can appear in the
 * resource tree. Each instance holds the wrapped object and its parent container. Paths, project
 * and workspace are derived by walking up the parent chain. Existence and accessibility follow
 * from whether a repository object is present and whether its user is logged in. Unsupported
 * operations either report fixed values such as null, 0 or false, or throw through
 * throwNotImplemented. Visiting here covers only this resource; RTBContainer overrides the
 * depth-taking accept methods to descend.
 */
package com.evrono.scm.repository.resource;

import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.util.SCMUtils;

import java.net.URI;
import java.util.Map;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IPathVariableManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 *
 * Provides the implementation for a resource
 * 
 * @param <R>
 *            the IRepositoryObject type
 */
public abstract class RTBResource<R extends IRepositoryObject> implements IResource {

    /**
     * May be null, as for the workspace root; exists, getAdapter, isAccessible and refreshLocal
     * all check for that.
     */
    private final R repositoryObject;
    /**
     * Null for a root resource; the full path, project and workspace are all derived from it.
     */
    private final IContainer parent;
    /**
     * Created on the first createProxy call and then reused for the life of this resource.
     */
    private IResourceProxy proxy;

    /**
     * Constructor.
     * 
     * @param parent
     *            the parent container
     * @param repositoryObject
     *            the repositoryObject that the resource wraps
     */
    public RTBResource(IContainer parent, R repositoryObject) {
        // Neither argument is checked. A null parent makes this a root, and a null repository
        // object makes it report that it does not exist.
        this.parent = parent;
        this.repositoryObject = repositoryObject;
    }

    /**
     * @return the repository object wrapped by this IResource
     */
    public R getRepositoryObject() {
        return repositoryObject;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAdapter(Class<T> adapter) {
        // Adapters come from the repository object; with no object wrapped, every adapter request
        // gives null.
        return repositoryObject != null ? (T) repositoryObject.getAdapter(adapter) : null;
    }

    @Override
    public boolean contains(ISchedulingRule rule) {
        // Scheduling rules are not honoured: this resource neither contains nor conflicts with any
        // rule, itself included.
        return false;
    }

    @Override
    public boolean isConflicting(ISchedulingRule rule) {
        return false;
    }

    @Override
    public void accept(IResourceProxyVisitor visitor, int memberFlags) throws CoreException {
        // The overloads without a depth default to DEPTH_INFINITE, and the includePhantoms
        // overload replaces its flag with NONE. Because they call the three-argument forms, a
        // container's override of those decides how far the visit goes.
        accept(visitor, IResource.DEPTH_INFINITE, memberFlags);
    }

    @Override
    public void accept(IResourceProxyVisitor visitor, int depth, int memberFlags)
                    throws CoreException {
        // A leaf resource visits only itself; depth, flags and the visitor's return value are
        // ignored.
        visitor.visit(createProxy());
    }

    @Override
    public void accept(IResourceVisitor visitor) throws CoreException {
        accept(visitor, DEPTH_INFINITE, NONE);
    }

    @Override
    public void accept(IResourceVisitor visitor, int depth, boolean includePhantoms)
                    throws CoreException {
        accept(visitor, depth, NONE);
    }

    @Override
    public void accept(IResourceVisitor visitor, int depth, int memberFlags) throws CoreException {
        visitor.visit(this);
    }

    @Override
    public void clearHistory(IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void copy(IPath destination, boolean force, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void copy(IPath destination, int updateFlags, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void copy(IProjectDescription description, boolean force, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void copy(IProjectDescription description, int updateFlags, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();

    }

    @Override
    public IMarker createMarker(String type) throws CoreException {
        // Markers are not kept: createMarker returns null, while finding or deleting markers
        // throws.
        return null;
    }

    @Override
    public IResourceProxy createProxy() {
        if (proxy == null) {
            // The proxy reads this resource on every query, so reusing the cached proxy never
            // returns stale values.
            proxy = new RTBResourceProxy<R>(this);
        }
        return proxy;
    }

    @Override
    public void delete(boolean force, IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void delete(int updateFlags, IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void deleteMarkers(String type, boolean includeSubtypes, int depth)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public boolean exists() {
        boolean result = false;

        // Existence is just the presence of a wrapped repository object; nothing is asked of the
        // repository.
        if (repositoryObject != null) {
            result = true;
        }
        return result;
    }

    @Override
    public IMarker findMarker(long id) throws CoreException {
        throwNotImplemented();
        return null;
    }

    @Override
    public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth)
                    throws CoreException {
        throwNotImplemented();
        return null;
    }

    @Override
    public int findMaxProblemSeverity(String type, boolean includeSubtypes, int depth)
                    throws CoreException {
        throwNotImplemented();
        return 0;
    }

    @Override
    public String getFileExtension() {
        // No extension is derived from the name.
        return null;
    }

    @Override
    public IPath getFullPath() {
        // A root's path is its name alone. Otherwise the parent's full path is extended with this
        // name; for example, a parent at "dev" and a child named "prod" give "dev/prod".
        if (parent == null) {
            return (Path.fromPortableString(getName()));
        }
        return getParent().getFullPath().append(getName());
    }

    @Override
    public long getLocalTimeStamp() {
        // Both the local timestamp and the modification stamp are fixed at 0.
        return 0;
    }

    @Override
    public IPath getLocation() {
        // These resources have no file-system location, so the location, location URI and raw
        // location getters all return null.
        return null;
    }

    @Override
    public URI getLocationURI() {
        return null;
    }

    @Override
    public IMarker getMarker(long id) {
        return null;
    }

    @Override
    public long getModificationStamp() {
        return 0;
    }

    @Override
    public IPathVariableManager getPathVariableManager() {
        return null;
    }

    @Override
    public IContainer getParent() {
        return parent;
    }

    @Override
    public Map<QualifiedName, String> getPersistentProperties() throws CoreException {
        throwNotImplemented();
        return null;
    }

    @Override
    public String getPersistentProperty(QualifiedName key) throws CoreException {
        throwNotImplemented();
        return null;
    }

    @Override
    public IProject getProject() {
        // Resolved through the parent chain up to the first ancestor that overrides getProject; a
        // root without such an override has no project.
        return parent != null ? parent.getProject() : null;
    }

    @Override
    public IPath getProjectRelativePath() {
        // Without a project, the full path is returned as is; otherwise a full path "p/a/b" under
        // project path "p" becomes "a/b".
        if (getProject() == null) {
            return getFullPath();
        }
        return getFullPath().makeRelativeTo(getProject().getFullPath());
    }

    @Override
    public IPath getRawLocation() {
        return null;
    }

    @Override
    public URI getRawLocationURI() {
        return null;
    }

    @Override
    public ResourceAttributes getResourceAttributes() {
        return null;
    }

    @Override
    public Map<QualifiedName, Object> getSessionProperties() throws CoreException {
        // The whole property map comes back null, while reading or writing a single session
        // property throws.
        return null;
    }

    @Override
    public Object getSessionProperty(QualifiedName key) throws CoreException {
        throwNotImplemented();
        return null;
    }

    @Override
    public IWorkspace getWorkspace() {
        // Resolved from the parent, so a root reports no workspace.
        return parent != null ? parent.getWorkspace() : null;
    }

    @Override
    public boolean isAccessible() {

        // If the resource is not attached to a repository object, then resource is accessible.
        // If attached, then we determine its accessibility based on whether or not the resource's
        // repository object user is logged in or not.
        if (repositoryObject != null) {
            if (!SCMUtils.isLoggedIn(repositoryObject)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isDerived() {
        return false;
    }

    @Override
    public boolean isDerived(int options) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isHidden(int options) {
        return false;
    }

    @Override
    public boolean isLinked() {
        // Every wrapped resource reports itself linked whatever the options, and local and
        // synchronized at any depth.
        return true;
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public boolean isLinked(int options) {
        return true;
    }

    @Override
    public boolean isLocal(int depth) {
        return true;
    }

    @Override
    public boolean isPhantom() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        // Reports writable at all times; setReadOnly below does nothing, so this answer never
        // changes.
        return false;

    }

    @Override
    public boolean isSynchronized(int depth) {
        return true;
    }

    @Override
    public boolean isTeamPrivateMember() {
        return false;
    }

    @Override
    public boolean isTeamPrivateMember(int options) {
        return false;
    }

    @Override
    public void move(IPath destination, boolean force, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void move(IPath destination, int updateFlags, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void move(IProjectDescription description, boolean force, boolean keepHistory,
                    IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void move(IProjectDescription description, int updateFlags, IProgressMonitor monitor)
                    throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
        // Refreshes only the wrapped object, and only if the monitor is not already canceled.
        // Depth is ignored here, and monitor must not be null when an object is wrapped.
        if (getRepositoryObject() != null) {
            if (!monitor.isCanceled()) {
                getRepositoryObject().refresh();
            }
        }
    }

    @Override
    public void revertModificationStamp(long value) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setDerived(boolean isDerived) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setDerived(boolean isDerived, IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setHidden(boolean isHidden) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setLocal(boolean flag, int depth, IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public long setLocalTimeStamp(long value) throws CoreException {
        throwNotImplemented();
        return 0;
    }

    @Override
    public void setPersistentProperty(QualifiedName key, String value) throws CoreException {
        throwNotImplemented();
    }

    /**
     * The request is ignored rather than rejected, unlike most other setters here, which throw.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
    }

    @Override
    public void setResourceAttributes(ResourceAttributes attributes) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setSessionProperty(QualifiedName key, Object value) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void setTeamPrivateMember(boolean isTeamPrivate) throws CoreException {
        throwNotImplemented();
    }

    @Override
    public void touch(IProgressMonitor monitor) throws CoreException {
        throwNotImplemented();
    }

    protected void throwNotImplemented() throws CoreException {
        // Unsupported operations throw a ResourceException, which is a CoreException, carrying
        // this resource's full path. The return statements after calls to this method are never
        // reached.
        throw new ResourceException(4, getFullPath(),
                        "Method not implemented", null);
    }
}
