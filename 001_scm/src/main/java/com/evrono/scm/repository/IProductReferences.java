package com.evrono.scm.repository;

/**
 * This is the plural counterpart of IProductReference. IProduct implements both interfaces.
 */
public interface IProductReferences 
{
    /**
     * @return an array containing referenced IProduct objects.
     */
    public IProduct[] getProducts() throws Exception;
}
