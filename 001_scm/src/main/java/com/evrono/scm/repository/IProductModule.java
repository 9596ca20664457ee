package com.evrono.scm.repository;

import com.evrono.scm.eclipse.ui.action.delete.Deletable;

/**
 * This interface defines the operations that IProductModule objects can perform.
 */
public interface IProductModule extends ICachedObject, IProductModuleReference, Deletable
{
    // Identifiers
    public static final String GUID = "pmod-guid";
    public static final String DESCRIPTION = "description";
    /**
     * MODULE_ID is "module", the same string as IModule.ID. ID "pmod" equals
     * ISourceProductModule.PRODUCT_MODULE_ID.
     */
    public static final String MODULE_ID = "module";
    public static final String ID = "pmod";
    public static final String PRODUCT_ID = "product-id";

    // Pseudo properties  
    public static final String PARTNER = "pmodPartner";
    /**
     * Pseudo property keys use the camelCase "pmod" prefix.
     */
    public static final String ASSIGNED = "pmodAssigned";
}
