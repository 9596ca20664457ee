package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.ui.TeamUI;
import org.eclipse.team.ui.synchronize.ISynchronizeParticipant;
import org.eclipse.team.ui.synchronize.ISynchronizeView;
import org.eclipse.team.ui.synchronize.ResourceScope;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This abstract action shows a subscriber participant for a resource scope in the synchronize view.
 */
public abstract class SynchronizeResourceAction extends PluginAction
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SynchronizeResourceAction.class);

    /**
     * @param sytle
     */
    protected SynchronizeResourceAction(int sytle) {
        super(sytle);
    }

    /**
     * @param style
     * @param workbenchPart
     */
    protected SynchronizeResourceAction(int style, IWorkbenchPart workbenchPart) {
        super(style, workbenchPart);
    }

    /**
     * @return the scope resources
     * @throws Exception
     */
    protected abstract IResource[] getScopeResources() throws Exception;

    /**
     * @param scope
     * @return the subscriber participant
     * @throws Exception
     */
    protected abstract SubscriberParticipant createSubscriberParticipant(ResourceScope scope) throws Exception;

    protected final void runAction() {
        try {
            // Any exception raised while collecting the scope resources, creating the participant
            // or showing it is passed to handle at SEVERE. The exception is not rethrown.
            show(createSubscriberParticipant(new ResourceScope(getScopeResources())), getWorkbenchPart());
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    /**
     * Add the participant and open a synchronize view to display its results, then run the participant.
     * 
     * @param subscriberParticipant
     * @param workbenchPart
     */
    public static void show(SubscriberParticipant subscriberParticipant, IWorkbenchPart workbenchPart) {
        // The order here matters. The participant is registered with the synchronize manager
        // first, then the view is opened and shows it. Only then does run start the
        // synchronization.
        TeamUI.getSynchronizeManager().addSynchronizeParticipants(
            new ISynchronizeParticipant[] { subscriberParticipant });
        ISynchronizeView view = TeamUI.getSynchronizeManager().showSynchronizeViewInActivePage();
        view.display(subscriberParticipant);
        subscriberParticipant.run(workbenchPart);
    }

}
