package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that IProduct objects can perform.
 */
public interface IProduct extends ICachedObject, IProductReference, IProductReferences, Deletable
{
    // Identifiers
    public static final String GUID = "product-guid";
    /**
     * ID "product-id" matches IProductModule.PRODUCT_ID and ISource.PRODUCT_ID, so one key reads
     * across all three.
     */
    public static final String ID = "product-id";
    public static final String NAME = "product-name";
  
    // Pseudo properties
    public static final String PARTNER = "prodPartner";
    public static final String ASSIGNED = "prodAssigned";
    /**
     * DIRECTORY sits among the pseudo properties without the "prod" prefix. Its string equals
     * IModule.DIRECTORY.
     */
    public static final String DIRECTORY = "directory";
    
    /**
     * @return the IProductModule array
     */
    public IProductModule[] getProductModules() throws Exception; 
}
