package com.evrono.scm.eclipse.proxy;

/**
 * Marks the placeholder objects that {@link NullReference} makes for a reference known to be null
 */
public interface INullReference
{
}
