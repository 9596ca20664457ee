/*
 * Replaces a selected workspace resource with the content of the node it adapts to, without
 * looking up a newer node. The selection must adapt to both a resource and an IRTBNode.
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
 * Implements the Replace with Original action.
 */
public class ReplaceOriginalAction extends PluginAction
{

    private static final Logger LOGGER = LoggerUtils.getLogger(ReplaceOriginalAction.class);

    private IResource resource;

    private IRTBNode node;

    /**
     * Constructor
     */
    public ReplaceOriginalAction()
    {
        super(4);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.action.PluginAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection()
    {
        // The fields are refreshed on each validity check and read later by runAction.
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
            // The mapping pairs the resource with the selected node as is. Any failure creating or
            // starting the operation is logged at SEVERE.
            new ReplaceOperation(ResourceMapping.create(resource, node)).run();
        }
        catch (Exception e)
        {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
