/*
 * Workbench action that starts a merge of a selected repository node into the node that
 * HeadSubscriber reports for a local resource. isValidSelection accepts a resource mapping only
 * when a head node exists, has a different id from the mapping's node and has the same lineage id;
 * it also stores the resource and the node in fields. run then schedules a MergePrepOperation
 * built from those fields, so it depends on isValidSelection having been called for the same
 * selection first.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction;
import com.evrono.scm.eclipse.ui.RunnableWithProgressJob;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IWorkbenchPart;

public class MergeSynchronizeResourceAction extends
        ResourceMappingAction<IResourceMapping, IRTBNode>
{
    private static final Logger LOGGER = LoggerUtils
            .getLogger(MergeSynchronizeResourceAction.class);
    /**
     * Written by isValidSelection and read by run; these fields hold the last mapping that was
     * checked, even if it was rejected.
     */
    private IResource resource;
    private IRTBNode sourceNode;

    /**
     * Construct a new action
     */
    public MergeSynchronizeResourceAction()
    {
        super(IResourceMapping.class, IRTBNode.class);
    }

    /**
     * Construct a new action
     * @param workbenchPart
     */
    public MergeSynchronizeResourceAction(IWorkbenchPart workbenchPart)
    {
        super(workbenchPart, IResourceMapping.class, IRTBNode.class);
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction#isValidSelection(java.lang.Object)
     */
    @Override
    protected boolean isValidSelection(IRTBNode node)
    {
        // Plain node selections are never accepted; only resource mappings pass the other
        // overload.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction#isValidSelection(java.lang.Object)
     */
    @Override
    protected boolean isValidSelection(IResourceMapping resourceMapping)
    {
        try
        {
            // The fields are stored before the checks, so a rejected selection still overwrites
            // them.
            resource = resourceMapping.getResource();
            sourceNode = resourceMapping.getNode();
            IRTBNode targetNode = HeadSubscriber.getInstance().getNode(resource);

            // No head node to merge into
            if (targetNode == null)
            {
                return false;
            }

            // Source and target are the same node
            if (sourceNode.getId().equals(targetNode.getId()))
            {
                return false;
            }

            // Make sure the same lineage
            if (sourceNode.getLineageId().equals(targetNode.getLineageId()))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            // Any failure, such as one from the head lookup, is logged as a warning and the
            // selection is rejected.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction#run(java.lang.Object)
     */
    @Override
    protected void run(IResourceMapping resourceMapping)
    {
        // The job is built from the stored fields rather than from the resourceMapping argument.
        // MergePrepOperation caches the nodes before it opens the view.
        RunnableWithProgressJob.schedule("Preparing Merge", RTBTeamUIPlugin.ID, true, false,
                new MergePrepOperation(getWorkbenchPart(), resource, sourceNode));
    }
}
