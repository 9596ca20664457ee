package com.evrono.scm.eclipse.team.ui.views.synchronize.head;

import com.evrono.scm.eclipse.team.synchronize.head.HeadSubscriber;
import com.evrono.scm.eclipse.team.ui.views.synchronize.RTBSubscriberParticipant;

import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.ISynchronizeScope;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PartInitException;

import java.util.UUID;

/**
 * Defines the <code>HeadSubscriberParticipant</code> for RTB.
 * 
 */
public class HeadSubscriberParticipant
    extends RTBSubscriberParticipant
{
    /**
     * Uniquely identifies the ID of this {@link HeadSubscriberParticipant}.
     */
    public static final String ID = HeadSubscriberParticipant.class.getName();

    /**
     * Constructs a new <code>HeadSubscriberParticipant</code>.
     */
    public HeadSubscriberParticipant()
    {
    }

    /**
     * Constructs a new <code>HeadSubscriberParticipant</code>.
     * 
     * @param scope the {@link ISynchronizeScope} for this {@link HeadSubscriberParticipant}.
     */
    public HeadSubscriberParticipant(final ISynchronizeScope scope)
    {
        super(scope);
        // Every head participant uses the one shared HeadSubscriber instance.
        setHeadSubscriber(HeadSubscriber.getInstance());
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#getName()
     */
    @Override
    public String getName()
    {
        // Scope name "src" gives "RTB (src)".
        return new StringBuilder("RTB")
            .append(" (").append(getScope().getName()).append(")").toString();
    }

    /**
     * @see org.eclipse.team.ui.synchronize.AbstractSynchronizeParticipant#getId()
     */
    public String getId()
    {
        return ID;
    }

    /**
     * Sets the {@link HeadSubscriber} associated with this {@link HeadSubscriberParticipant}.
     * 
     * @param headSubscriber the {@link HeadSubscriber} for this {@link HeadSubscriberParticipant}.
     */
    private void setHeadSubscriber(final HeadSubscriber headSubscriber)
    {
        setSubscriber(headSubscriber);
        // Secondary id is unique per participant; an id already set (e.g. restored) is kept.
        if (getSecondaryId() == null)
        {
            setSecondaryId(UUID.randomUUID().toString());
        }
        setName(headSubscriber.getName());
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#init(java.lang.String,
     *      org.eclipse.ui.IMemento)
     */
    @Override
    public void init(final String secondaryId, final IMemento memento)
        throws PartInitException
    {
        super.init(secondaryId, memento);
        // Nothing is read from the memento. The shared instance is reattached whether or not a
        // memento exists.
        setHeadSubscriber(HeadSubscriber.getInstance());
    }

    /**
     * @see org.eclipse.team.ui.synchronize.SubscriberParticipant#initializeConfiguration(org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration)
     */
    @Override
    protected void initializeConfiguration(final ISynchronizePageConfiguration configuration)
    {
        // Unlike the change participant, all modes, outgoing included, are offered.
        configuration.setSupportedModes(ISynchronizePageConfiguration.ALL_MODES);
        configuration.setMode(ISynchronizePageConfiguration.BOTH_MODE);
        configuration.addActionContribution(new HeadActionGroup());
        // Called last so the superclass sees the modes and action group already set.
        super.initializeConfiguration(configuration);
    }
}
