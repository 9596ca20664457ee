package com.evrono.scm.repository;

/**
 * This interface defines the operations that get referenced IModule
 * objects can perform.
 */
public interface IModuleReference
{
    /**
     * @return the referenced IModule object
     */
    public IModule getModule() throws Exception;
}
