/*
 * Supplies the model actions that the shared SynchronizeActionGroup base contributes to the pages
 * of a ChangeSubscriberParticipant, which registers this group in its initializeConfiguration.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.change;

import com.evrono.scm.eclipse.team.ui.views.synchronize.ResolveModelAction;
import com.evrono.scm.eclipse.team.ui.views.synchronize.RevertModelAction;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeActionGroup;
import com.evrono.scm.eclipse.team.ui.views.synchronize.UpdateModelAction;

import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

/**
 * Defines the action group for DiffTrees when in {@link ChangeSubscriberParticipant}.
 *
 */
class ChangeActionGroup
    extends SynchronizeActionGroup
{
    /**
     * @see SynchronizeActionGroup#createModelActions(ISynchronizePageConfiguration)
     */
    @Override
    protected SynchronizeModelAction[] createModelActions(final ISynchronizePageConfiguration configuration)
    {
        // Each call builds new actions bound to the given configuration, in the order update,
        // resolve, revert; unlike HeadActionGroup, no commit action is offered against a change.
        return new SynchronizeModelAction[]
            {new UpdateModelAction(configuration),
             new ResolveModelAction(configuration),
             new RevertModelAction(configuration)
            };
    }
}
