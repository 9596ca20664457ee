package com.evrono.scm.hook;

import java.util.EventListener;

/**
 * Receives notice of each {@link Hook} that fires. Register with {@link Hook#addHookListener}.
 */
public interface HookListener extends EventListener
{
    /**
     * A hook fired. Setting the event canceled stops the operation the hook guards.
     *
     * @param evt the hook event
     */
    void hookFired(HookEvent evt);
}
