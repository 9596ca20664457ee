package com.evrono.scm.eclipse.proxy;

import com.evrono.scm.eclipse.cache.IReferenceCache;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A context: references to the objects an object was reached through, one per type. It adapts to
 * any type that one of its references implements.
 */
public interface IContext extends IReferenceCache, IAdaptable
{
}
