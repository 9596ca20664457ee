/*
 * Builds a binary tree of listeners: addInternal pairs two listeners into a new node made by the
 * subclass's newInstance, and removeInternal walks the tree to drop one listener, rebuilding only
 * the nodes on the path to it. Listeners are matched by identity, not by equals.
 */
package com.evrono.scm.eclipse.event;

import java.util.EventListener;

/**
 * Provides a base class that listeners can extend to support more than one listener.
 * Two listeners are chained together in one instance rather than stored in a collection.
 */
public abstract class EventSupport implements EventListener
{
    protected EventListener a;
    protected EventListener b;

    protected EventSupport(EventListener a, EventListener b)
    {
        this.a = a;
        this.b = b;
    }

    protected abstract EventListener newInstance(EventListener first, EventListener second);

    protected EventListener addInternal(EventListener listener, EventListener newListener)
    {
        if (listener == null)
        {
            return newListener;
        }
        if (newListener == null)
        {
            return listener;
        }
        return newInstance(listener, newListener);
    }

    protected EventListener removeInternal(EventListener listener, EventListener oldListener)
    {
        // Removing the whole chain, or removing from an empty one, leaves nothing.
        if ((listener == oldListener) || (listener == null))
        {
            return null;
        }
        if (listener instanceof EventSupport)
        {
            return ((EventSupport) listener).remove(oldListener);
        }
        // A plain listener that is not the one being removed stays as it is.
        return listener;
    }

    private EventListener remove(EventListener oldListener)
    {
        if (oldListener == a)
        {
            return b;
        }
        if (oldListener == b)
        {
            return a;
        }
        // Example: with a = (x, y) and b = z, removing y gives newFirst x and newSecond z, so a
        // new node (x, z) replaces this one.
        EventListener newFirst = removeInternal(a, oldListener);
        EventListener newSecond = removeInternal(b, oldListener);
        // Both halves unchanged means the listener was not found, so the same node is kept.
        if ((newFirst == a) && (newSecond == b))
        {
            return this;
        }
        return addInternal(newFirst, newSecond);
    }
}
