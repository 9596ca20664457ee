/*
 * Action that merges the selected incoming elements of a merge synchronize page. It accepts
 * elements that pass the update filter. When run, it wraps a MergeOperation bound to the page's
 * MergeSubscriberParticipant in a SynchronizeModelOperation over the selection.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.merge;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.UpdateOperation;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeModelOperation;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

public class MergeModelAction extends SynchronizeModelAction
{
    /**
     * @param configuration
     */
    public MergeModelAction(ISynchronizePageConfiguration configuration)
    {
        super("Merge", configuration);
        setToolTipText("Merge the resource with the incoming changes from the server");
        setImageDescriptor(RTBIcon.UPDATE.getImageDescriptor());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    protected FastSyncInfoFilter getSyncInfoFilter()
    {
        // This is the same filter the Mark as Merged action uses, so both actions are offered for
        // the same elements.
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
        // The participant is read from the configuration argument, and the cast holds on pages
        // configured by MergeSubscriberParticipant. The part and context are passed as null.
        return new SynchronizeModelOperation(configuration, elements,
                new MergeOperation(null, null, (MergeSubscriberParticipant) configuration
                        .getParticipant()));
    }
}
