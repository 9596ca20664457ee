package com.evrono.scm.repository;

/**
 * This interface defines the operations that get referenced IProductModule
 * objects can perform.
 */
public interface IProductModuleReference extends IProductReference, IModuleReference
{
    /**
     * @return the referenced IProductModule object
     */
    public IProductModule getProductModule() throws Exception;
}
