package com.evrono.scm.eclipse.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The bounded cache (e.g. the team part's server connections) drops its oldest entries once it
 * holds more than its maximum.
 */
public class SizableCacheTest
{
    @Test
    public void dropsTheOldestEntriesWhenFull()
    {
        ICache<String, String> cache = new SizableCache<String, String>(2, 1);
        cache.put("a", "1");
        cache.put("b", "2");
        // Putting a key again keeps its first position.
        cache.put("a", "3");
        cache.put("c", "4");

        assertNull(cache.get("a"));
        assertEquals("2", cache.get("b"));
        assertEquals("4", cache.get("c"));
        assertEquals(2, cache.keys().size());
    }
}
