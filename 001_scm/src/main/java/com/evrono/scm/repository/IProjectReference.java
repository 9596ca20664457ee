package com.evrono.scm.repository;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;

/**
 * Signifies a resource is an eclipse project.
 * 
 */
public interface IProjectReference extends IAdaptable {

    /**
     * @return the IProject represented by this resource
     */
    IProject getProject();
}
