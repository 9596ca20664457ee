/*
 * Defines the "Update" action on a synchronize page, with the UPDATE icon, for bringing local
 * resources up to date. UpdateOperation's static filter decides which selected elements it works
 * on. When run, it wraps a new UpdateOperation in this package's SynchronizeModelOperation, which
 * gives the operation the selected elements' sync infos and forwards its scheduling rule and run
 * call.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.UpdateOperation;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

/**
 * This class performs the Update operation for the model.
 */
public class UpdateModelAction extends SynchronizeModelAction
{
    /**
     * Constructs the action
     * 
     * @param configuration the synchronize page configuration
     */
    public UpdateModelAction(ISynchronizePageConfiguration configuration) {
        super("Update", configuration);
        setToolTipText("Update local resources with the latest changes from the server.");
        setImageDescriptor(RTBIcon.UPDATE.getImageDescriptor());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    @Override
    protected FastSyncInfoFilter getSyncInfoFilter() {
        // Sharing UpdateOperation's filter keeps the action's enablement aligned with the infos
        // the operation is written to process.
        return UpdateOperation.getSyncInfoFilter();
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
        // The UpdateOperation receives a null part and context. Its sync infos are set by the
        // wrapper's constructor from the selected elements.
        return new SynchronizeModelOperation(configuration, elements, new UpdateOperation(null, null));
    }

}
