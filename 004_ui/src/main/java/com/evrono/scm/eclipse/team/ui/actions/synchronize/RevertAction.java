/*
 * Revert action. The base SyncAction gathers outgoing and conflicting additions, changes and
 * deletions from the selection. This class asks the user to confirm before the base runs a
 * RevertOperation over them.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPreference;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Implements the revert action
 */
public class RevertAction extends SyncAction
{
    /**
     * Constructor
     */
    public RevertAction()
    {
        super(RevertOperation.getSyncInfoFilter());
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncAction#getSyncPrepOperation()
     */
    @Override
    protected SyncPrepOperation getSyncPrepOperation()
    {
        return new PrepOperation();
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncAction#getSyncOperation()
     */
    @Override
    protected SyncOperation getSyncOperation()
    {
        // Returned to the base performOperation, which sets the sync infos and runs it.
        return new RevertOperation(getWorkbenchPart(), null);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncAction#performOperation(org.eclipse.team.core.synchronize.SyncInfo[])
     */
    @Override
    protected void performOperation(SyncInfo[] syncInfos) throws Exception
    {
        // The selected resource is passed when reading the confirm-revert preference value.
        IResource resource = (IResource) getAdaptedObject(IResource.class);
        // The base operation runs only when the confirmation returns true; otherwise nothing is
        // changed.
        if (PropertyDialog.openConfirmation(
                "Roundtable",
                "Changes to the selected local resources will be lost. Do you want to continue?",
                RTBTeamUIPreference.CONFIRM_REVERT_CHECK.getValue(resource)))
        {
            super.performOperation(syncInfos);
        }
    }

    /**
     * Supplies only the progress name for the selection check; the checking itself is inherited.
     */
    private class PrepOperation extends SyncPrepOperation
    {
        @Override
        public String getName()
        {
            return "Checking selection for changes";
        }
    }
}
