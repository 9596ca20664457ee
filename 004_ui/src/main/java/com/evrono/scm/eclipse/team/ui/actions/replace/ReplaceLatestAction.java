/*
 * Replaces a selected workspace resource with the latest repository state of its node. The
 * selection must adapt to both a resource and an IRTBNode, and running the action either deletes
 * the local resource or hands the pair to a ReplaceOperation.
 */
package com.evrono.scm.eclipse.team.ui.actions.replace;

import com.evrono.scm.eclipse.team.mapping.ResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;

/**
 * Implements the Replace with Latest action.
 */
public class ReplaceLatestAction extends PluginAction
{

    private static final Logger LOGGER = LoggerUtils.getLogger(ReplaceLatestAction.class);

    private IResource resource;

    private IRTBNode node;

    /**
     * Constructor
     */
    public ReplaceLatestAction()
    {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection()
    {
        // Both fields are refilled on every validity check, so runAction works on whatever
        // selection was last validated.
        resource = (IResource) getAdaptedObject(IResource.class);
        node = (IRTBNode) getAdaptedObject(IRTBNode.class);
        return (resource != null && node != null);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#runAction()
     */
    @Override
    protected void runAction()
    {
        try
        {
            // The selected node is swapped for the one returned by getAt(null). A null result
            // sends the local resource to forced deletion instead of a replace.
            node = (IRTBNode) node.getAt(null);
            if (node == null)
            {
                resource.delete(true, null);
            }
            else
            {
                new ReplaceOperation(ResourceMapping.create(resource, node)).run();
            }
        }
        catch (Exception e)
        {
            // A failure from the lookup, the delete or starting the operation is logged at SEVERE
            // and not propagated.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
