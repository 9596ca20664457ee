/*
 * Checks that firing the TASK_CHANGE hook reaches every registered listener and that fire reports
 * whether one of them cancelled it.
 */
package com.evrono.scm.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HookTest
{
    @Test
    public void firedHookReachesEveryListenerAndHonoursCancel()
    {
        List<String> seen = new ArrayList<String>();
        HookListener recorder = evt -> seen.add(evt.getText());
        HookListener canceler = evt -> evt.setCanceled(true);
        Hook.addHookListener(recorder);
        Hook.addHookListener(canceler);
        try
        {
            // Returns true while the canceler is registered, and false once only the recorder
            // remains.
            assertTrue(Hook.TASK_CHANGE.fire(null, "42"));
            Hook.removeHookListener(canceler);
            assertFalse(Hook.TASK_CHANGE.fire(null, "43"));
        }
        finally
        {
            // Listeners are added through Hook's static methods rather than an instance, so they
            // are removed in finally even when an assertion fails.
            Hook.removeHookListener(recorder);
            Hook.removeHookListener(canceler);
        }
        // The recorder saw both fires, the cancelled one included, in firing order.
        assertEquals("[|changeTask|||42, |changeTask|||43]", seen.toString());
    }
}
