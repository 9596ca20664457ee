package com.evrono.scm.eclipse.team.ui.views.synchronize;

import com.evrono.scm.eclipse.team.synchronize.RTBThreeWaySubscriber;

import org.eclipse.team.ui.synchronize.ISynchronizeScope;
import org.eclipse.team.ui.synchronize.SubscriberParticipant;

/**
 * This class is the <code>ISynchronizeParticipant</code> implementation for RTB team providers.
 */
public class RTBSubscriberParticipant extends SubscriberParticipant
{
    protected RTBSubscriberParticipant() {
    }

    /**
     * @param scope the synchronize scope
     */
    protected RTBSubscriberParticipant(ISynchronizeScope scope) {
        super(scope);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.team.internal.ui.synchronize.AbstractSynchronizeParticipant#dispose()
     */
    public void dispose() {
        // The subscriber is cast to RTBThreeWaySubscriber, so this participant must only wrap one.
        // The participant is disposed first and its subscriber second.
        super.dispose();
        ((RTBThreeWaySubscriber) getSubscriber()).dispose();
    }

}
