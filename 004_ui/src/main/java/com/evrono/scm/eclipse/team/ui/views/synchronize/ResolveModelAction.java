/*
 * Defines the "Mark as Resolved" action on a synchronize page, with the RESOLVE icon. The base
 * SynchronizeModelAction uses the filter from getSyncInfoFilter to pick which selected elements
 * the action works on. It then passes those elements to getSubscriberOperation, which wraps a new
 * ResolveOperation in this package's SynchronizeModelOperation. That wrapper hands the elements'
 * sync infos to the operation and forwards scheduling and running to it.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.ui.RTBIcon;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

/**
 * This class performs the Resolve operation for the model.
 */
public class ResolveModelAction extends SynchronizeModelAction
{
    /**
     * Constructs the action
     * 
     * @param configuration the synchronize page configuration
     */
    public ResolveModelAction(ISynchronizePageConfiguration configuration) {
        super("Mark as Resolved", configuration);
        setToolTipText("Mark conflicts between incoming and outgoing changes as resolved.");
        setImageDescriptor(RTBIcon.RESOLVE.getImageDescriptor());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    @Override
    protected FastSyncInfoFilter getSyncInfoFilter() {
        // The filter comes from ResolveOperation, so the action's choice of elements and the
        // operation's accepted inputs follow one rule.
        return ResolveOperation.getSyncInfoFilter();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSubscriberOperation(org.eclipse.team.ui.synchronize
     * .ISynchronizePageConfiguration, org.eclipse.compare.structuremergeviewer.IDiffElement[])
     */
    @Override
    protected SynchronizeModelOperation getSubscriberOperation(ISynchronizePageConfiguration configuration,
        IDiffElement[] elements)
    {
        // The ResolveOperation gets a null part and context. The SynchronizeModelOperation
        // constructor sets its sync infos from the selected elements before anything runs.
        return new SynchronizeModelOperation(configuration, elements, new ResolveOperation(null, null));
    }

}
