/*
 * Action that resolves conflicts on a merge synchronize page as merged. It accepts the elements
 * that ResolveOperation's filter allows. It runs them through the same MergeMarkOperation that the
 * Mark as Merged action uses, so resolving and marking differ in which elements they are offered
 * for.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.views.synchronize.ResolveOperation;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeModelOperation;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

public class MergeResolveModelAction extends SynchronizeModelAction
{
    /**
     * @param configuration
     */
    public MergeResolveModelAction(ISynchronizePageConfiguration configuration)
    {
        super("Resolve as Merged", configuration);
        setToolTipText("Mark conflicts between incoming and outgoing changes as merged.");
        setImageDescriptor(RTBIcon.RESOLVE.getImageDescriptor());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    protected FastSyncInfoFilter getSyncInfoFilter()
    {
        // The filter comes from ResolveOperation, whereas the Merge and Mark as Merged actions use
        // UpdateOperation's filter.
        return ResolveOperation.getSyncInfoFilter();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSubscriberOperation(org.eclipse.team.ui.synchronize.
     * ISynchronizePageConfiguration, org.eclipse.compare.structuremergeviewer.IDiffElement[])
     */
    @Override
    protected SynchronizeModelOperation getSubscriberOperation(
            ISynchronizePageConfiguration configuration,
            IDiffElement[] elements)
    {
        // The cast holds on pages configured by MergeSubscriberParticipant, which adds the group
        // that creates this action.
        MergeSubscriberParticipant participant = (MergeSubscriberParticipant) getConfiguration()
                .getParticipant();
        // Each selected element becomes a MergeMark, exactly as with Mark as Merged, and matching
        // parents are added through getParentSync.
        return new SynchronizeModelOperation(configuration, elements,
                new MergeMarkOperation(null, null, participant));
    }
}
