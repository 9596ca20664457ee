/*
 * A context-menu action that opens a ChangeSubscriberParticipant for one selected resource
 * mapping. isValidSelection adapts the selection to an IResourceMapping, keeps it in a field and
 * labels the action with the resource's description. getScopeResources and
 * createSubscriberParticipant then read that field, so they depend on a prior successful
 * isValidSelection.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.change;

import com.evrono.scm.eclipse.team.mapping.IResourceMapping;
import com.evrono.scm.eclipse.team.synchronize.change.ChangeSubscriber;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.ui.synchronize.ResourceScope;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Defines the action for synchronizing versions from the Repository when it is selected from other
 * context menu items.
 * 
 */

public class ChangeSynchronizeResourceAction
    extends SynchronizeResourceAction
{
    /**
     * Set by each isValidSelection call; it is null when the selection does not adapt.
     */
    private IResourceMapping resourceMapping;

    /**
     * Constructs a new <code>ChangeSynchronizeResourceAction</code>.
     */
    public ChangeSynchronizeResourceAction()
    {
        super(4);
    }

    /**
     * Constructs a new <code>ChangeSynchronizeResourceAction</code>.
     * 
     * @param workbenchPart the {@link IWorkbenchPart}.
     */
    public ChangeSynchronizeResourceAction(final IWorkbenchPart workbenchPart)
    {
        super(4, workbenchPart);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction#isValidSelection()
     */
    @Override
    protected boolean isValidSelection()
    {
        // The label is reset before each check so that an invalid selection does not keep the
        // previous resource's description.
        this.getAction().setText("Local");
        this.resourceMapping = (IResourceMapping) getAdaptedObject(IResourceMapping.class);
        if (this.resourceMapping == null)
        {
            return false;
        }
        // The label is set only once the mapping is known; otherwise it stays "Local".
        this.getAction().setText(RTBTeamUIUtils.getResourceDescription(this.resourceMapping.getResource()));
        return true;
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction#getScopeResources()
     */
    @Override
    protected IResource[] getScopeResources()
    {
        // The scope is always the single mapped resource.
        return new IResource[]
            {this.resourceMapping.getResource()};
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction#createSubscriberParticipant(org.eclipse.team.ui.synchronize.ResourceScope)
     */
    @Override
    protected SubscriberParticipant createSubscriberParticipant(final ResourceScope resourceScope)
        throws Exception
    {
        // The subscriber pairs that resource with the mapping's node and passes true, whereas a
        // restored participant passes false.
        return new ChangeSubscriberParticipant(resourceScope,
            new ChangeSubscriber(this.resourceMapping.getResource(), this.resourceMapping.getNode(), true));
    }
}
