/*
 * Product record built from RTB.rtbProduct that serves as its own single product and lazily loads
 * its product modules. The modules are fetched once by product-id through the product proxy under
 * the proxies() lock. The repository builds them from the result set, and they are cached with
 * putReference so later calls skip the proxy.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbProductProxy;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;

import java.util.logging.Logger;

public class Product extends CachedObject implements IProduct
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Product.class);

    public Product()
    {
        super(RTB.rtbProduct);
    }

    public IProduct getProduct()
    {
        return this;
    }

    public IProduct[] getProducts()
    {
        return new IProduct[] { this };
    }

    /**
     * Each loaded module gets this product as its IProduct reference after the array is cached.
     * The proxy is released in finally even when the call throws, and nothing is cached in that
     * case.
     */
    public IProductModule[] getProductModules() throws Exception
    {
        IProductModule[] productModules = (IProductModule[]) getReference(IProductModule[].class);
        if (productModules != null)
        {
            return productModules;
        }
        String id = getProperty("product-id").toString();
        ResultSetHolder dsOutput = new ResultSetHolder();
        rtbProductProxy proxy = proxies().createAO_rtbProductProxy();
        try
        {
            LOGGER.fine("rtbProductProxy.rtbGetProductPmods(" + id + ")");
            synchronized (proxies())
            {
                proxy.rtbGetProductPmods(new StringHolder(), 0, id, dsOutput);
                productModules = getRepository().getArray(ProductModule.class, dsOutput);
            }
        }
        finally
        {
            proxy._release();
        }
        putReference(IProductModule[].class, productModules);
        for (IProductModule productModule : productModules)
        {
            productModule.putReference(IProduct.class, this);
        }
        return productModules;
    }

}
