/*
 * Replace action driven by the ResourceMappingAction base, which supplies an IResourceMapping
 * whose node type is IRTBNode; each mapping passed to run is handed unchanged to a
 * ReplaceOperation.
 */
package com.evrono.scm.eclipse.team.ui.actions.replace;

import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the Replace with Local action.
 */
public class ReplaceLocalAction extends ResourceMappingAction<IResourceMapping, IRTBNode>
{

    private static final Logger LOGGER = LoggerUtils.getLogger(ReplaceLocalAction.class);

    /**
     * Constructor
     */
    public ReplaceLocalAction()
    {
        // The two class tokens tell the base which mapping and node types this action handles.
        super(IResourceMapping.class, IRTBNode.class);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.ResourceMappingAction#run(com.evrono.scm.eclipse.team.mapping.IResourceMapping)
     */
    @Override
    public void run(IResourceMapping resourceMapping)
    {
        try
        {
            // Failures from starting the operation are logged at SEVERE through
            // RTBTeamUIUtils.handle rather than thrown to the caller.
            new ReplaceOperation(resourceMapping).run();
        }
        catch (Exception e)
        {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }
}
