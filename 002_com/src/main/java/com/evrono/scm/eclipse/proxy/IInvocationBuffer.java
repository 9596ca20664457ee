package com.evrono.scm.eclipse.proxy;

import java.lang.reflect.InvocationTargetException;

/**
 * Used by the {@link InvocationBuffer} class to flush any buffered method calls.
 *
 */
public interface IInvocationBuffer
{
    /**
     * Runs buffered calls in order; a failure leaves later calls buffered.
     */
    public void flush() throws InvocationTargetException, IllegalAccessException;
}
