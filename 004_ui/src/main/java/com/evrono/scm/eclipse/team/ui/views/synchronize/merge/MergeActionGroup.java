/*
 * Supplies the model actions for a merge synchronize page: the base SynchronizeActionGroup asks
 * createModelActions for them, and MergeSubscriberParticipant registers this group when it sets up
 * a page configuration.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeActionGroup;

import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

class MergeActionGroup extends SynchronizeActionGroup
{
    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeActionGroup#createModelActions(org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration)
     */
    @Override
    protected SynchronizeModelAction[] createModelActions(
            ISynchronizePageConfiguration configuration)
    {
        // The array order is Merge, Mark as Merged, Resolve as Merged, and all three are built
        // from the same page configuration.
        return new SynchronizeModelAction[] {
                new MergeModelAction(configuration),
                new MergeMarkModelAction(configuration),
                new MergeResolveModelAction(configuration) };
    }
}
