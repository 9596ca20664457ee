/*
 * Commit action. The base SyncAction checks the selection and keeps only outgoing additions,
 * changes and deletions. This class then asks for a commit description in a wizard and runs a
 * CommitOperation with it.
 */
package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.team.core.synchronize.SyncInfo;

/**
 * Implements the commit action
 */
public class CommitAction extends SyncAction
{
    /**
     * Constructor
     */
    public CommitAction()
    {
        super(CommitOperation.getSyncInfoFilter());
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
        // Used by the base performOperation. This class overrides that method and builds its own
        // operation so it can set the description.
        return new CommitOperation(getWorkbenchPart(), null);
    }

    /**
     * @see com.evrono.scm.eclipse.team.ui.actions.synchronize.SyncAction#performOperation(org.eclipse.team.core.synchronize.SyncInfo[])
     */
    @Override
    protected void performOperation(SyncInfo[] syncInfos) throws Exception
    {
        CommitWizard commitWizard = new CommitWizard();

        /* Collect the description */
        new WizardDialog(getShell(), commitWizard).open();
        // A fresh wizard sets its description only in performFinish, so null here means the dialog
        // was cancelled or closed.
        String description = commitWizard.getDescription();

        /* Check if the user completed the wizard */
        if (description == null)
        {
            return;
        }

        // Create the operation for the given description and elements
        CommitOperation commitOperation = new CommitOperation(getWorkbenchPart(), null);
        // Sync infos and description must be set before run, because createTransaction copies the
        // description into the transaction it creates.
        commitOperation.setSyncInfos(syncInfos);
        commitOperation.setDescription(description);
        commitOperation.run();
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
