/*
 * The Commit action of the head synchronize page. runOperation opens CommitWizard, reads the
 * description entered there, and runs a CommitOperation carrying it over the filtered diff
 * elements. Which elements qualify is decided by the filter that CommitOperation supplies.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.head;

import com.evrono.scm.eclipse.team.ui.RTBIcon;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.CommitOperation;
import com.evrono.scm.eclipse.team.ui.actions.synchronize.CommitWizard;
import com.evrono.scm.eclipse.team.ui.views.synchronize.SynchronizeModelOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.team.core.synchronize.FastSyncInfoFilter;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelAction;

/**
 * Defines the <code>Commit</code> action.
 *
 */
public class CommitModelAction
    extends SynchronizeModelAction
{
    /**
     * Constructs a new <code>CommitModelAction</code>.
     *
     * @param configuration the <code>ISynchronizePageConfiguration</code>.
     */
    public CommitModelAction(final ISynchronizePageConfiguration configuration)
    {
        super("Commit...", configuration);
        this.setToolTipText("Commit the current changes to the Repository.");
        // The icon comes from the plug-in's shared RTBIcon set.
        setImageDescriptor(RTBIcon.COMMIT.getImageDescriptor());
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSyncInfoFilter()
     */
    @Override
    protected FastSyncInfoFilter getSyncInfoFilter()
    {
        // Delegating to CommitOperation keeps the action's enablement and the operation's element
        // selection on one filter.
        return CommitOperation.getSyncInfoFilter();
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#runOperation()
     */
    @Override
    protected void runOperation()
        throws InterruptedException, InvocationTargetException
    {
        ISynchronizePageConfiguration configuration = getConfiguration();

        // The description is read only after the dialog has been opened.
        CommitWizard commitWizard = new CommitWizard();

        // Create the wizard dialog
        new WizardDialog(configuration.getSite().getShell(), commitWizard).open();
        // WizardDialog extends the JFace Dialog, whose open() blocks until the dialog closes, so
        // the wizard's description is final by this point.
        String description = commitWizard.getDescription();
        if (description == null)
        {
            // A null description ends the action without committing anything.
            return;
        }

        CommitOperation commitOperation = new CommitOperation(null, null);
        commitOperation.setDescription(description);

        // The operation is run here directly rather than through getSubscriberOperation, so the
        // description set above goes with it.
        new SynchronizeModelOperation(configuration, getFilteredDiffElements(), commitOperation).run();
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SynchronizeModelAction#getSubscriberOperation(org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration,
     *      org.eclipse.compare.structuremergeviewer.IDiffElement[])
     */
    @Override
    protected SynchronizeModelOperation getSubscriberOperation(
        final ISynchronizePageConfiguration configuration, final IDiffElement[] elements)
    {
        // The operation built here carries no description, unlike the one built in runOperation.
        return new SynchronizeModelOperation(configuration, elements, new CommitOperation(null, null));
    }
}
