/*
 * Action that marks selected elements of a merge synchronize page as merged. getSyncInfoFilter
 * decides which elements it applies to, and getSubscriberOperation wraps a MergeMarkOperation,
 * bound to the page's MergeSubscriberParticipant, in a SynchronizeModelOperation that runs over
 * the chosen elements.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.UpdateOperation;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeModelOperation;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

public class MergeMarkModelAction extends SynchronizeModelAction
{
    /**
     * @param configuration
     */
    public MergeMarkModelAction(ISynchronizePageConfiguration configuration)
    {
        super("Mark as Merged", configuration);
        setToolTipText("Marks the resources as merged with the incoming changes from the server");
        setImageDescriptor(RTBIcon.MARK_MERGED.getImageDescriptor());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    protected FastSyncInfoFilter getSyncInfoFilter()
    {
        // Reuses the update filter, so the elements that the Merge action accepts are the same
        // ones that qualify for marking.
        return UpdateOperation.getSyncInfoFilter();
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
        // that creates this action. The operation needs the participant to reach its
        // MergeSubscriber when it looks up parent resources.
        MergeSubscriberParticipant participant = (MergeSubscriberParticipant) getConfiguration()
                .getParticipant();
        // The workbench part and runnable context are passed as null; the selected elements and
        // the configuration go to the SynchronizeModelOperation.
        return new SynchronizeModelOperation(configuration, elements,
                new MergeMarkOperation(null, null, participant));
    }
}
