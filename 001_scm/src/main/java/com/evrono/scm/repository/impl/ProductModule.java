/*
 * Record built from RTB.rtbPmod that is its own product module and resolves its module and product
 * through RepositoryUtils using its module and product-id properties.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;

public class ProductModule extends CachedObject implements IProductModule
{
    public ProductModule()
    {
        super(RTB.rtbPmod);
    }

    public IModule getModule() throws Exception
    {
        return RepositoryUtils.getModule(this, "module");
    }

    public IProduct getProduct() throws Exception
    {
        return RepositoryUtils.getProduct(this, "product-id");
    }

    public IProductModule getProductModule()
    {
        return this;
    }

}
