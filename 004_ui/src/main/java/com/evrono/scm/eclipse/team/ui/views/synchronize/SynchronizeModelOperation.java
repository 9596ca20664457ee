package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncOperation;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;

/**
 * This class runs a SyncOperation on the sync infos of the selected model elements.
 */
public final class SynchronizeModelOperation extends
    org.eclipse.team.ui.synchronize.SynchronizeModelOperation
{
    private SyncOperation syncOperation;

    /**
     * @param configuration the synchronize page configuration
     * @param elements the selected elements
     * @param syncOperation the operation to run on the elements' sync infos
     */
    public SynchronizeModelOperation(ISynchronizePageConfiguration configuration, IDiffElement[] elements,
        SyncOperation syncOperation)
    {
        // The superclass has to be constructed first, because the sync info set comes from the
        // elements passed to it.
        super(configuration, elements);
        this.syncOperation = syncOperation;
        // The sync infos are captured once, at construction. A later change of selection does not
        // reach the wrapped operation.
        this.syncOperation.setSyncInfos(getSyncInfoSet().getSyncInfos());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelOperation#getSchedulingRule()
     */
    @Override
    public ISchedulingRule getSchedulingRule() {
        // The job is scheduled with the wrapped operation's rule, so both of them lock the same
        // resources.
        return syncOperation.getSchedulingRule();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.team.ui.synchronize.SynchronizeModelOperation#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void run(IProgressMonitor monitor) {
        syncOperation.run(monitor);
    }

}
