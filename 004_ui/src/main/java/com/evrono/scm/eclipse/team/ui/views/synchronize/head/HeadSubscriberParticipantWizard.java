package com.evrono.scm.eclipse.team.ui.views.synchronize.head;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.actions.project.create.CreateProjectWizard;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.ui.synchronize.ISynchronizeScope;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;
import org.eclipse.team.ui.synchronize.SubscriberParticipantWizard;
import org.eclipse.ui.IImportWizard;

/**
 * Defines the <code>HeadSubscriberParticipantWizard</code> for RTB.
 * 
 */
public class HeadSubscriberParticipantWizard
    extends SubscriberParticipantWizard
{
    /**
     * Uniquely identifies the ID of this {@link HeadSubscriberParticipantWizard}.
     */
    public static final String ID = HeadSubscriberParticipantWizard.class.getName();

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipantWizard#getPageTitle()
     */
    @Override
    protected String getPageTitle()
    {
        return "RTB";
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipantWizard#getRootResources()
     */
    @Override
    protected IResource[] getRootResources()
    {
        // The roots offered by the wizard come from the static HeadSubscriber list, not from the
        // current selection.
        return HeadSubscriber.getRoots();
    }

    /**
     * Returns the import wizard that is used to import new projects.
     * 
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipantWizard#getImportWizard()
     */
    @Override
    protected IImportWizard getImportWizard()
    {
        // A new wizard is returned on each call, initialised before it is handed back.
        CreateProjectWizard checkoutWizard = new CreateProjectWizard();
        // The active selection is passed on only if it is an IStructuredSelection. Any other
        // selection type is replaced by an empty selection.
        Object selection = PluginUtils.getActiveSelection();
        checkoutWizard.init(PluginUtils.getWorkbench(), selection instanceof IStructuredSelection
            ? (IStructuredSelection) selection : StructuredSelection.EMPTY);
        return checkoutWizard;
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipantWizard#createParticipant(org.eclipse.team.ui.synchronize.ISynchronizeScope)
     */
    @Override
    protected SubscriberParticipant createParticipant(final ISynchronizeScope scope)
    {
        // Each participant created here gets its own scope but shares the single HeadSubscriber.
        return new HeadSubscriberParticipant(scope);
    }
}
