package com.evrono.scm.eclipse.team.ui.views.synchronize.head;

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
public class HeadSynchronizeResourceAction
    extends SynchronizeResourceAction
{
    /**
     * Constructs a new <code>HeadSynchronizeResourceAction</code>.
     */
    public HeadSynchronizeResourceAction()
    {
        // The value is passed to the superclass unchanged. ChangeSynchronizeResourceAction passes
        // 4.
        super(6);
    }

    /**
     * Constructs a new <code>HeadSynchronizeResourceAction</code>.
     * 
     * @param workbenchPart the {@link IWorkbenchPart}.
     */
    public HeadSynchronizeResourceAction(final IWorkbenchPart workbenchPart)
    {
        super(6, workbenchPart);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction#getScopeResources()
     */
    @Override
    protected IResource[] getScopeResources()
        throws Exception
    {
        // The scope holds only the manageable resources among the selected objects, not the raw
        // selection.
        return RTBTeamUIUtils.getManageableResources(getSelectedObjects());
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeResourceAction#createSubscriberParticipant(org.eclipse.team.ui.synchronize.ResourceScope)
     */
    @Override
    protected SubscriberParticipant createSubscriberParticipant(final ResourceScope resourceScope)
        throws Exception
    {
        // Unlike the change action, no node is taken from the selection, because the shared head
        // subscriber is used.
        return new HeadSubscriberParticipant(resourceScope);
    }
}
