/*
 * Prepares a merge view in two steps that must run in order. run(IProgressMonitor) finds the head
 * node for the resource and asks the source node's repository for the common node of source and
 * head. It then queues whichever of those nodes are folders for the cache and runs the inherited
 * caching. After that it calls run() through PluginUtils.syncExec. run() builds a MergeSubscriber
 * and a MergeSubscriberParticipant from the nodes and shows them in the synchronize view.
 * commonNode is the state the two steps share.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.cache.CacheOperation;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.synchronize.merge.MergeSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.ui.TeamUI;
import org.eclipse.team.ui.synchronize.ISynchronizeParticipant;
import org.eclipse.team.ui.synchronize.ResourceScope;
import org.eclipse.ui.IWorkbenchPart;

public class MergePrepOperation extends CacheOperation implements Runnable
{
    private static final Logger LOGGER = LoggerUtils.getLogger(MergePrepOperation.class);
    private IWorkbenchPart workbenchPart;
    private IResource resource;
    private IRTBNode sourceNode;
    /**
     * Set by run(IProgressMonitor) and read by run(); it stays null until the first step reaches
     * the repository lookup.
     */
    private IRTBNode commonNode;

    /**
     * @param workbenchPart
     * @param resource
     * @param sourceNode
     */
    MergePrepOperation(IWorkbenchPart workbenchPart, IResource resource, IRTBNode sourceNode)
    {
        this.workbenchPart = workbenchPart;
        this.resource = resource;
        this.sourceNode = sourceNode;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.cache.CacheOperation#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException
    {
        try
        {
            // Cache the tree
            IRTBNode targetNode = HeadSubscriber.getInstance().getNode(resource);
            // The common node of the source and head trees. It may be a file node, in which case
            // nothing is queued for it below.
            commonNode = sourceNode.getRepository().getMergeCommonNode(sourceNode, targetNode);
            // Only folder nodes are added to the cache. A file node is still passed to the
            // subscriber later, but it is not cached here.
            if ((commonNode instanceof IRTBFolderNode))
            {
                add(new IRTBFolderNode[] { (IRTBFolderNode) commonNode });
            }
            if ((sourceNode instanceof IRTBFolderNode))
            {
                add(new IRTBFolderNode[] { (IRTBFolderNode) sourceNode });
            }
            // The queued folders are cached before the view is opened. If caching throws, the
            // catch below skips opening the view.
            super.run(monitor);
            // run() is reached only after the lookup and the caching have finished without an
            // exception.
            PluginUtils.syncExec(this);
        }
        catch (Exception e)
        {
            // A failure in the head lookup, the common-node lookup or the caching ends here, and
            // no view is opened.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        try
        {
            // Open the synchronize view
            ResourceScope scope = new ResourceScope(new IResource[] { resource });
            // The three-argument constructor receives the common node found in the first step.
            MergeSubscriber subscriber = new MergeSubscriber(resource, commonNode, sourceNode);
            MergeSubscriberParticipant subscriberParticipant = new MergeSubscriberParticipant(
                    scope, subscriber);
            // A merge of the same row still in the view has the same ids: it is removed first, and
            // the new one is shown once the view has dropped the old page.
            TeamUI.getSynchronizeManager().removeSynchronizeParticipants(
                    new ISynchronizeParticipant[] { subscriberParticipant });
            PluginUtils.asyncExec(() -> SynchronizeResourceAction.show(subscriberParticipant, workbenchPart));
        }
        catch (Exception e)
        {
            // A failure while building the subscriber or the participant is logged at SEVERE, and
            // nothing is shown.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
