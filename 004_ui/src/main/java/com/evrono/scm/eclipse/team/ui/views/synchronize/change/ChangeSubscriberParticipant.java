/*
 * A synchronize participant that compares a scope of workspace resources with one change node held
 * by a ChangeSubscriber. It gets its subscriber in one of two ways: the two-argument constructor
 * passes it in, or, after the no-argument constructor, init rebuilds it from the node reference
 * that saveState wrote into the memento. Both paths go through setChangeSubscriber, which builds
 * the secondary id from the scope name and the node's sync string. This keeps participants for
 * different scopes or nodes apart. initializeConfiguration limits the page to incoming and
 * conflicting modes and adds ChangeActionGroup before the base setup runs.
 */
package com.evrono.scm.eclipse.team.ui.views.synchronize.change;

import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.synchronize.SyncUtils;
import com.evrono.scm.eclipse.team.synchronize.change.ChangeSubscriber;
import com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.ISynchronizeScope;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PartInitException;

/**
 * Defines the <code>ChangeSubscriberParticipant</code> for RTB.
 *
 */
public class ChangeSubscriberParticipant
    extends RTBSubscriberParticipant
{
    /**
     * Uniquely identifies the ID of this {@link ChangeSubscriberParticipant}.
     */
    public static final String ID = ChangeSubscriberParticipant.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(ChangeSubscriberParticipant.class);
    /**
     * Memento key for the node reference; saveState writes it and init reads it, so both must keep
     * using this same key.
     */
    private static final String CHANGE_NODE = "ChangeNode";

    /**
     * Constructs a new <code>ChangeSubscriberParticipant</code>.
     */
    public ChangeSubscriberParticipant()
    {
    }

    /**
     * Constructs a new <code>ChangeSubscriberParticipant</code>.
     *
     * @param scope the {@link ISynchronizeScope} for this {@link ChangeSubscriberParticipant}.
     * @param changeSubscriber the {@link ChangeSubscriber} for this {@link ChangeSubscriberParticipant}.
     */
    public ChangeSubscriberParticipant(final ISynchronizeScope scope, final ChangeSubscriber changeSubscriber)
    {
        // The base constructor must store the scope first, because setChangeSubscriber reads
        // getScope() to build the secondary id.
        super(scope);
        setChangeSubscriber(changeSubscriber);
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#getName()
     */
    @Override
    public String getName()
    {
        // The cast relies on the subscriber having been set through setChangeSubscriber.
        ChangeSubscriber changeSubscriber = (ChangeSubscriber) getSubscriber();
        // The node is read on each call. For a scope named "Work" and change number 42, the result
        // is "RTB (Work) to [42]".
        IRTBNode node = changeSubscriber.getNode();
        // RTB (<scope name>) to [<change number>]
        return new StringBuffer("RTB (").append(getScope().getName()).append(") to [")
            .append(node.getChangeNumber()).append("]").toString();
    }

    /**
     * @see org.eclipse.team.ui.synchronize.AbstractSynchronizeParticipant#getId()
     */
    public String getId()
    {
        return ID;
    }

    /**
     * Sets the {@link ChangeSubscriber} associated with this {@link ChangeSubscriberParticipant}.
     *
     * @param changeSubscriber the {@link ChangeSubscriber} for this {@link ChangeSubscriberParticipant}.
     */
    private void setChangeSubscriber(final ChangeSubscriber changeSubscriber)
    {
        setSubscriber(changeSubscriber);
        // For example, scope "Work" gives "Work:" followed by the node's sync string, so the same
        // scope against two nodes yields two ids.
        setSecondaryId(getScope().getName() + ":" + SyncUtils.getSyncString(changeSubscriber.getNode()));
        setName(changeSubscriber.getName());
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#saveState(IMemento)
     */
    @Override
    public void saveState(IMemento memento)
    {
        // The base state is saved first, and the node reference is then added under CHANGE_NODE.
        super.saveState(memento);
        try
        {
            ChangeSubscriber changeSubscriber = (ChangeSubscriber) getSubscriber();
            memento.putString(CHANGE_NODE, SyncUtils.asReference(changeSubscriber.getNode()));
        }
        catch (Exception e)
        {
            // A failure here is only logged, so the rest of the saved state is kept, but the
            // memento then has no node entry.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#init(java.lang.String,
     *      org.eclipse.ui.IMemento)
     */
    @Override
    public void init(final String secondaryId, final IMemento memento)
        throws PartInitException
    {
        // The base init runs first so that getScope() returns the restored scope before its roots
        // are read below.
        super.init(secondaryId, memento);
        // With no memento, this method sets no subscriber.
        if (memento != null)
        {
            try
            {
                // Only the first scope root becomes the subscriber's resource; an empty roots
                // array throws here and is reported through the catch below.
                IResource resource = getScope().getRoots()[0];
                IRTBNode node =
                    (IRTBNode) SyncUtils.fromReference(IRTBNode.class, memento.getString(CHANGE_NODE));
                // Restored subscribers are built with false, whereas
                // ChangeSynchronizeResourceAction builds new ones with true.
                setChangeSubscriber(new ChangeSubscriber(resource, node, false));
            }
            catch (Exception e)
            {
                // Any restore failure, including a missing or unreadable node reference, stops
                // initialization instead of leaving the participant without a subscriber.
                throw new PartInitException(e.toString(), e);
            }
        }
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#initializeConfiguration(org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration)
     */
    @Override
    protected void initializeConfiguration(final ISynchronizePageConfiguration configuration)
    {
        // Outgoing modes are left out, so the page shows only incoming changes and conflicts,
        // opening on incoming.
        configuration.setSupportedModes(ISynchronizePageConfiguration.INCOMING_MODE
            | ISynchronizePageConfiguration.CONFLICTING_MODE);
        configuration.setMode(ISynchronizePageConfiguration.INCOMING_MODE);
        configuration.addActionContribution(new ChangeActionGroup());
        // Modes and the action group are set before the base configuration runs.
        super.initializeConfiguration(configuration);
    }
}
