package com.evrono.scm.eclipse.team.synchronize.operation;

import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.RTBTeamPlugin;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.team.core.RepositoryProvider;

/**
 * Fills an open project with the contents of a folder node: each child node becomes a folder or
 * file of the same name, every resource gets its node as base and remote, and the project is
 * mapped to the RTB provider.
 */
public class Checkout
{
    private IProject project;
    private IRTBFolderNode projectNode;

    /**
     * Constructor
     * 
     * @param project The project, existing and open
     * @param projectNode The folder node whose children fill the project
     */
    public Checkout(IProject project, IRTBFolderNode projectNode)
    {
        this.project = project;
        this.projectNode = projectNode;
    }

    /**
     * @return the project
     */
    public IProject getProject()
    {
        return project;
    }

    /**
     * Checks out the folder node into the project
     * 
     * @param monitor The progress monitor
     * @throws CoreException Thrown on error
     */
    public void run(IProgressMonitor monitor) throws CoreException
    {
        monitor.beginTask("Checking out " + project.getName(), IProgressMonitor.UNKNOWN);
        try
        {
            // The sync state is applied only once every resource is written
            Synchronizer synchronizer = new Synchronizer();
            checkout(project, Globber.unGlob(IRTBFolderNode.class, projectNode), synchronizer, monitor);
            synchronizer.commit(null);
            RepositoryProvider.map(project, RTBRepositoryProvider.ID);
        }
        catch (CoreException e)
        {
            throw e;
        }
        catch (OperationCanceledException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new CoreException(new Status(IStatus.ERROR, RTBTeamPlugin.ID, e.toString(), e));
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Writes the children of a folder node into a container, depth first
     */
    private void checkout(IContainer container, IRTBFolderNode folderNode, Synchronizer synchronizer,
            IProgressMonitor monitor) throws Exception
    {
        synchronizer.setSyncNode(container, folderNode, true, false, IResource.DEPTH_ZERO, monitor);
        for (IRTBNode child : folderNode.getChildren())
        {
            if (monitor.isCanceled())
            {
                throw new OperationCanceledException();
            }
            child = Globber.unGlob(IRTBNode.class, child);
            monitor.subTask(container.getFullPath().append(child.getPath()).toString());
            if (child instanceof IRTBFolderNode)
            {
                IContainer folder = container.getFolder(new Path(child.getPath()));
                SyncUtils.transferData(child, folder, monitor);
                checkout(folder, (IRTBFolderNode)child, synchronizer, monitor);
            }
            else
            {
                IResource file = container.getFile(new Path(child.getPath()));
                SyncUtils.transferData(child, file, monitor);
                synchronizer.setSyncNode(file, child, true, false, IResource.DEPTH_ZERO, monitor);
            }
            monitor.worked(1);
        }
    }
}
