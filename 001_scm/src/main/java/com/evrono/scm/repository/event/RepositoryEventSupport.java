package com.evrono.scm.repository.event;

import com.evrono.scm.eclipse.event.EventSupport;

import java.util.EventListener;

/**
 * EventSupport for the refresh types
 */
class RepositoryEventSupport extends EventSupport implements RepositoryListener {
    /**
     * The field has the same name as the class. In the static calls below the name resolves to
     * this field, so addInternal and removeInternal run on this instance. Its two null listeners
     * are never refreshed.
     */
    private static final RepositoryEventSupport RepositoryEventSupport = new RepositoryEventSupport(null, null);

    /**
     * Constructor
     *
     * @param a the Listener a
     * @param b the Listener b
     */
    private RepositoryEventSupport(RepositoryListener a, RepositoryListener b) {
        // Each node holds two listeners, a and b. Either may itself be a node, which forms the
        // chain that refresh walks.
        super(a, b);
    }

    /**
     * @see EventSupport#newInstance(EventListener, EventListener)
     */
    @Override
    protected EventListener newInstance(EventListener a, EventListener b) {
        // This lets the EventSupport base class build combined nodes of this type, so the results
        // of add and remove can be cast to RepositoryListener.
        return new RepositoryEventSupport((RepositoryListener) a, (RepositoryListener) b);
    }

    /**
     * This convenience method will add the input listener to the input list returning the new list.
     *
     * @param listener the current list of listeners. May be null.
     * @param newListener the new listener to add to the list
     * @return the new list of listeners
     */
    public static RepositoryListener add(RepositoryListener listener, RepositoryListener newListener) {
        // The cast relies on addInternal returning either one of the given listeners or a node
        // made by newInstance.
        return (RepositoryListener) RepositoryEventSupport.addInternal(listener, newListener);
    }

    /**
     * This convenience method will remove the input listener from the input list returning the new list.
     *
     * @param listener the current list of listeners. May be null.
     * @param oldListener the old listener to remove from the list
     * @return the new list of listeners
     */
    public static RepositoryListener remove(RepositoryListener listener, RepositoryListener oldListener) {
        return (RepositoryListener) RepositoryEventSupport.removeInternal(listener, oldListener);
    }

    /**
     * Refresh
     */
    @Override
    public void refresh() {
        ((RepositoryListener) a).refresh();
        ((RepositoryListener) b).refresh();
    }
}
