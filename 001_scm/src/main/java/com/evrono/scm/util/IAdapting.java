package com.evrono.scm.util;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Adaptation interface that indicates an adaptable has been set
 */
public interface IAdapting
{
    /**
     * @param adaptable The adaptable to set
     */
    public void setAdaptable(IAdaptable adaptable);
}
