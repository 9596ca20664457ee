/*
 * Adapts a workspace IResource to its RTB node, to a compare element pairing the resource with
 * that node, or to itself narrowed to IContainer, IFile, IFolder or IProject. The node is looked
 * up through HeadSubscriber on every call, before the requested type is checked.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.actions.compare.ComparableResourceNode;

import org.eclipse.compare.ITypedElement;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public class ResourceAdapterFactory extends AdapterFactory<IResource>
{
    public ResourceAdapterFactory()
    {
        super(IResource.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class<?>[] { IRTBEntity.class, IRTBNode.class, ITypedElement.class, IContainer.class, IFile.class,
                IFolder.class, IProject.class };
    }

    @Override
    public Object adapt(IResource resource, Class<?> adapter) throws Exception
    {
        // Configure
        IRTBNode node = HeadSubscriber.getInstance().getNode(resource);
        // Adapt
        if (IRTBEntity.class == adapter)
        {
            // IRTBEntity and IRTBNode requests both return the same looked-up node; if the lookup
            // gives null, so do these requests.
            return node;
        }
        else if (IRTBNode.class == adapter)
        {
            return node;
        }
        else if (ITypedElement.class == adapter)
        {
            // A compare element is made only when the kinds match: a container with a folder node,
            // or a file with a file node. Any mismatch, such as a file whose node is a folder node
            // or a missing node, falls through to the final null.
            if (resource instanceof IContainer && node instanceof IRTBFolderNode)
            {
                return new ComparableResourceNode(resource, node);
            }
            else if (resource instanceof IFile && node instanceof IRTBFileNode)
            {
                return new ComparableResourceNode(resource, node);
            }
        }
        else if (IContainer.class == adapter)
        {
            // Each narrowing returns the resource only if it already has that type; for example,
            // an IFile asked for IFolder gives null.
            return resource instanceof IContainer ? (IContainer) resource : null;
        }
        else if (IFile.class == adapter)
        {
            return resource instanceof IFile ? (IFile) resource : null;
        }
        else if (IFolder.class == adapter)
        {
            return resource instanceof IFolder ? (IFolder) resource : null;
        }
        else if (IProject.class == adapter)
        {
            return resource instanceof IProject ? (IProject) resource : null;
        }
        return null;
    }
}
