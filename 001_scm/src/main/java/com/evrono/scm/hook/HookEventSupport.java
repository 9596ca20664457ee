/*
 * Combines hook listeners into a chain of pairs through EventSupport, so Hook holds one
 * HookListener that fans each event out.
 */
package com.evrono.scm.hook;

import com.evrono.scm.eclipse.event.EventSupport;

import java.util.EventListener;

/**
 *
 * Supports registering {@link HookListener} and firing {@link HookEvent}s.
 *
 */
class HookEventSupport extends EventSupport implements HookListener
{
    /**
     * Serves the static add and remove by calling the inherited addInternal and removeInternal;
     * the field's name matches the class.
     */
    private static final HookEventSupport HookEventSupport = new HookEventSupport(null, null);

    private HookEventSupport(HookListener a, HookListener b)
    {
        super(a, b);
    }

    @Override
    protected EventListener newInstance(EventListener a, EventListener b)
    {
        return new HookEventSupport((HookListener) a, (HookListener) b);
    }

    public static HookListener add(HookListener l, HookListener newL)
    {
        return (HookListener) HookEventSupport.addInternal(l, newL);
    }

    public static HookListener remove(HookListener l, HookListener oldL)
    {
        return (HookListener) HookEventSupport.removeInternal(l, oldL);
    }

    /**
     * Passes the event to a and then to b, so listeners run in chain order.
     */
    @Override
    public void hookFired(HookEvent evt)
    {
        ((HookListener) a).hookFired(evt);
        ((HookListener) b).hookFired(evt);
    }
}
