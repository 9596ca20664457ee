package com.evrono.scm.eclipse.team.server.event;

import com.evrono.scm.eclipse.event.EventSupport;
import com.evrono.scm.eclipse.team.server.IRTBRepository;
import com.evrono.scm.eclipse.team.server.IRTBRepositoryListener;

import java.util.EventListener;

/**
 * This class manages the addition, removal, and firing of IRTBRepositoryListener events.
 */
class RepositoryEventSupport extends EventSupport implements IRTBRepositoryListener {

    /**
     * This shared instance, with both sides null, is only the receiver for the inherited
     * addInternal and removeInternal calls made by add and remove.
     */
    private static final RepositoryEventSupport RepositoryEventSupport = new RepositoryEventSupport(null, null);

    /**
     * @param a a IRTBRepositoryListener
     * @param b a IRTBRepositoryListener
     */
    private RepositoryEventSupport(IRTBRepositoryListener a, IRTBRepositoryListener b) {
        super(a, b);
    }

    /**
     * {@inheritDoc}
     */
    protected EventListener newInstance(EventListener a, EventListener b) {
        // Called by the base class to build a new node holding two listeners. Both arguments must
        // be IRTBRepositoryListener or the casts throw ClassCastException.
        return new RepositoryEventSupport((IRTBRepositoryListener) a, (IRTBRepositoryListener) b);
    }

    /**
     * Adds a new listener to the original listeners
     * 
     * @param listeners The original listeners
     * @param listener The listener to the original listeners
     * @return The resulting set of listeners
     */
    public static IRTBRepositoryListener add(IRTBRepositoryListener listeners, IRTBRepositoryListener listener) {
        // The result is the new listener chain. Callers must store it in place of the old value,
        // as the add and remove methods of RepositoryEventProvider do.
        return (IRTBRepositoryListener) RepositoryEventSupport.addInternal(listeners, listener);
    }

    /**
     * Removes a listener from the original listeners
     * 
     * @param listeners The original listeners
     * @param listener The listener to remove
     * @return The resulting set of listeners
     */
    public static IRTBRepositoryListener remove(IRTBRepositoryListener listeners, IRTBRepositoryListener listener) {
        // Returns the chain with the listener taken out. Callers must store the result in place of
        // the old value.
        return (IRTBRepositoryListener) RepositoryEventSupport.removeInternal(listeners, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void repositoryChanged(IRTBRepository repository) {
        ((IRTBRepositoryListener) a).repositoryChanged(repository);
        ((IRTBRepositoryListener) b).repositoryChanged(repository);
    }

}
