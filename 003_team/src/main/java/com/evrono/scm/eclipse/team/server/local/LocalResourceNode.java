/*
 * Wraps either an Eclipse workspace resource or another node as a local node, keeping a path, an
 * optional parent folder and, when built from a resource, the resource itself. Nodes built from a
 * resource take their URI, full path and repository from that resource and its project, while the
 * static create methods choose the folder or file subclass by type. Revisions are never available
 * from this class: getRevision returns null and getRevisions an empty array.
 */
package com.evrono.scm.eclipse.team.server.local;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.RTBResourceProperty;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRevision;

import java.net.URI;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;

public abstract class LocalResourceNode extends LocalDataEntity implements IRTBNode
{
    private static final long serialVersionUID = 6206543317371586198L;
    /**
     * Set only through setParent; no constructor assigns it, so getParent returns null until then,
     * whatever changeId is passed.
     */
    private IRTBFolderNode parent;
    /**
     * Null when built from another node or by the no-argument constructor, so getURI and
     * getFullPath may only be used on nodes built from a resource.
     */
    private IResource resource;
    private String path;

    LocalResourceNode(IRTBNode node)
    {
        super(node);
        // Only the path is copied here; resource stays null, so getRepository falls back to the
        // superclass.
        setPath(node.getPath());
    }

    /**
     * Constructor
     * 
     * @param resource
     * @throws CoreException
     */
    LocalResourceNode(IResource resource) throws CoreException
    {
        this.resource = resource;
        // The path is just the resource's name, e.g. a file at /proj/src/a.p gets "a.p".
        setPath(resource.getName());
        // copy properties from the IResource
        RTBResourceProperty.transferValues(resource, this);
    }

    LocalResourceNode()
    {
        
    }
    
    @Override
    public URI getURI()
    {
        return resource.getLocationURI();
    }

    /**
     * @return the resource
     */
    public IResource getResource()
    {
        return resource;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    @Override
    public String getPath()
    {
        return path;
    }

    @Override
    public String getFullPath(String changeId)
    {
        // The changeId is ignored; the result is the resource's local file system location in OS
        // form.
        return resource.getLocation().toOSString();
    }

    @Override
    public IRTBRepository getRepository()
    {
        if (resource == null)
        {
            return super.getRepository();
        }
        // The repository is found by adapting the project that contains the resource.
        return (IRTBRepository) PluginUtils.adapt(resource.getProject(),
                IRTBRepository.class);
    }

    /**
     * @return null
     */
    @Override
    public IRTBRevision getRevision()
    {
        return null;
    }

    /**
     * @param parent
     */
    public void setParent(IRTBFolderNode parent)
    {
        this.parent = parent;
    }

    /**
     * @return the parent
     */
    @Override
    public IRTBFolderNode getParent(String changeId)
    {
        return parent;
    }

    @Override
    public IRTBRevision[] getRevisions(IRTBRevision.Type type)
    {
        return new IRTBRevision[0];
    }

    public static LocalResourceNode create(IRTBNode node)
    {
        // A node that is not a folder node is cast to a file node, so it must be one of the two
        // kinds.
        return node instanceof IRTBFolderNode ? new LocalFolderResourceNode(
                (IRTBFolderNode) node) : new LocalFileResourceNode(
                (IRTBFileNode) node);
    }

    public static LocalResourceNode create(IResource resource)
            throws CoreException
    {
        // The workspace root maps to no node (null); any other container becomes a folder node and
        // everything else is cast to IFile.
        if (resource instanceof IWorkspaceRoot)
        {
            return null;
        }
        return resource instanceof IContainer ? new LocalFolderResourceNode(
                (IContainer) resource) : new LocalFileResourceNode(
                (IFile) resource);
    }
}
