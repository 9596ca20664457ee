package com.evrono.scm.repository;

/**
 * Implemented by ISourceProduct and ISourceWorkspace to list their source products.
 */
public interface ISourceProductReferences 
{
    /**
     * @return an array containing referenced ISourceProduct objects.
     */
    public ISourceProduct[] getSourceProducts() throws Exception;
}
