/*
 * Supplies the model actions for pages of the HeadSubscriberParticipant, which adds this group in
 * its initializeConfiguration. The shared SynchronizeActionGroup base then contributes these
 * actions to the synchronize page.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.head;

import com.evrono.scm.eclipse.team.ui.views.synchronize.ResolveModelAction;
import com.evrono.scm.eclipse.team.ui.views.synchronize.RevertModelAction;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeActionGroup;
import com.evrono.scm.eclipse.team.ui.views.synchronize.UpdateModelAction;

import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

/**
 * Defines the action group for DiffTrees when in the {@link HeadSubscriberParticipant}.
 * 
 */
class HeadActionGroup
    extends SynchronizeActionGroup
{
    /**
     * @see SynchronizeActionGroup#createModelActions(ISynchronizePageConfiguration)
     */
    @Override
    protected SynchronizeModelAction[] createModelActions(final ISynchronizePageConfiguration configuration)
    {
        // Commit comes first, followed by the same update, resolve and revert actions that
        // ChangeActionGroup offers. Each call binds new action instances to the given
        // configuration.
        return new SynchronizeModelAction[]
            {new CommitModelAction(configuration),
             new UpdateModelAction(configuration),
             new ResolveModelAction(configuration),
             new RevertModelAction(configuration)
            };
    }
}
