/*
 * Replaces local workspace content with repository content as a team job. run first deletes a
 * container's immediate children, then replace walks the mapping tree depth-first: it transfers
 * each node's data into its resource, touches files, and reports one unit of progress per mapping.
 * The progress monitor is kept in a field so the recursion can check for cancellation and post
 * subtasks without passing it along.
 */
package com.evrono.scm.eclipse.team.ui.actions.replace;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.mapping.IContainerMapping;
import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.CancelException;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.team.ui.TeamOperation;

public class ReplaceOperation extends TeamOperation
{

    private static final Logger LOGGER = LoggerUtils.getLogger(ReplaceOperation.class);

    private IResourceMapping resourceMapping;

    /**
     * Set by run before replace is called; replace relies on it being non-null.
     */
    private IProgressMonitor progressMonitor;

    public ReplaceOperation(IResourceMapping resourceMapping)
    {
        super(null, null);
        this.resourceMapping = resourceMapping;
    }

    @Override
    public boolean canRunAsJob()
    {
        return true;
    }

    @Override
    public String getJobName()
    {
        return "Replacing " + resourceMapping.getResource().getProjectRelativePath().toString();
    }

    @Override
    public ISchedulingRule getSchedulingRule()
    {
        // Locking the whole workspace root covers deletions and writes anywhere under the mapped
        // resource, including nested children.
        return PluginUtils.getWorkspaceRoot();
    }

    @Override
    public void run(IProgressMonitor progressMonitor)
    {
        try
        {
            this.progressMonitor = progressMonitor;
            progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);

            IResource resource = resourceMapping.getResource();
            // Only a container has members to clear; a file resource goes straight to replace.
            if (resource instanceof IContainer)
            {
                /* Delete the immediate children of the local container */
                PluginUtils.deleteMembers((IContainer) resource, new SubProgressMonitor(progressMonitor, 1));
            }
            replace(resourceMapping);

            progressMonitor.done();

        }
        catch (Exception e)
        {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    private void replace(IResourceMapping resourceMapping) throws Exception
    {
        // Cancellation is checked once per mapping, so a cancel stops the walk at the next child.
        // The CancelException reaches the catch in run and goes to RTBTeamUIUtils.handle.
        if (progressMonitor.isCanceled())
        {
            throw new CancelException();
        }
        progressMonitor.subTask("Replacing " + resourceMapping.getResource().getProjectRelativePath().toString());

        /*
         * Replace with transfers the data associated with a resource or container, but does NOT replace the member list
         */
        IResource resource = resourceMapping.getResource();
        IRTBNode node = resourceMapping.getNode();
        SyncUtils.transferData(node, resource, progressMonitor);
        if (resource instanceof IFile)
        {
            /* Set the timestamp to now */
            ((IFile) resource).touch(progressMonitor);
        }
        // For example, a container mapping with two file children reports three units, one for
        // each visited mapping.
        progressMonitor.worked(1);

        /* Replace the children */
        if (resourceMapping instanceof IContainerMapping)
        {
            // Parents are processed before their children, so a container's data is in place
            // before any of its members is replaced.
            for (IResourceMapping childMapping : ((IContainerMapping) resourceMapping).getChildMappings())
            {
                replace(childMapping);
            }
        }
    }
}
