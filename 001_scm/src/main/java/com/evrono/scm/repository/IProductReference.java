package com.evrono.scm.repository;

/**
 * This interface defines the operations that get referenced IProduct
 * objects can perform.
 */
public interface IProductReference 
{
    /**
     * @return the referenced IProduct object
     */
    public IProduct getProduct() throws Exception;
}
