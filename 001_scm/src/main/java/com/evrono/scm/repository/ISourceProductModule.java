package com.evrono.scm.repository;

/**
 * This interface defines the operations that ISourceProductModule objects can perform.
 */
public interface ISourceProductModule extends ISource, IProductModuleReference
{
    // Identifiers
    public static final String GUID = "wspmod-guid";
    /**
     * PRODUCT_MODULE_ID equals IProductModule.ID. MODULE_ID is "wspmodModule", not
     * IProductModule's "module".
     */
    public static final String PRODUCT_MODULE_ID = "pmod";
    public static final String MODULE_ID = "wspmodModule";
    
    /**
     * @return the parent source product
     */
    public ISourceProduct getSourceProduct() throws Exception;
}
