/*
 * Checks ContextHolder's static getters under Robolectric. The context is the test application,
 * getCache returns one ContextCache on every call, getInstance returns one shared instance, and
 * getHandler(1) gives null.
 */
package com.lorradex.context;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextHolderTest {
    @Test
    public void givesTheApplicationAndOneCacheAndSharedInstance() {
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getContext());
        assertTrue(ContextHolder.getCache() instanceof ContextCache);
        assertSame(ContextHolder.getCache(), ContextHolder.getCache());
        assertSame(ContextHolder.getInstance(), ContextHolder.getInstance());
        assertNull(ContextHolder.getHandler(1));
    }
}
