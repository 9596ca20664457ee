/*
 * A source product lazily loads its source workspace by a query and its modules through a
 * workspace proxy, caching each with putReference so later calls skip the server. Each loaded
 * module gets a reference back to this product. getSourceProducts treats the product as a
 * one-element list of itself.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductModule;
import com.evrono.scm.repository.ISourceWorkspace;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * The class that implements the functionality for getting the product from a source product.
 */
public class SourceProduct extends Source implements ISourceProduct
{
    private static final Logger LOGGER = LoggerUtils.getLogger(SourceProduct.class);

    /**
     * Constructor
     */
    public SourceProduct()
    {
        super(RTB.rtbSourceProduct);
    }

    /**
     * @see com.evrono.scm.repository.ISourceProduct#getSourceWorkspace()
     */
    public ISourceWorkspace getSourceWorkspace() throws Exception
    {
        ISourceWorkspace sourceWorkspace = getReference(ISourceWorkspace.class);
        if (sourceWorkspace != null)
        {
            return sourceWorkspace;
        }
        // The query matches on both the workspace id and the source workspace id taken from this
        // record.
        HashMap<String, Object> queryData = new HashMap<String, Object>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        queryData.put("src-wspace-id", getProperty("src-wspace-id").toString());
        sourceWorkspace = RepositoryUtils.query(getRepository(), RTB.rtbSourceWorkspace, queryData);
        // Stored so the next call returns it straight from getReference.
        putReference(ISourceWorkspace.class, sourceWorkspace);
        return sourceWorkspace;
    }

    /**
     * @see com.evrono.scm.repository.ISourceProduct#getSourceProductModules()
     */
    public ISourceProductModule[] getSourceProductModules() throws Exception
    {
        ISourceProductModule[] sourceProductModules = getReference(ISourceProductModule[].class);
        if (sourceProductModules != null)
        {
            return sourceProductModules;
        }
        // The three ids identify the product within the pair of workspaces on the server.
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSourcePmods(" + workspaceID + "," + srcWorkspaceID + ","
                    + productID + ",,true,true)");
            synchronized (proxies())
            {
                // The arguments match the log line above: an empty string, then true twice.
                workspaceProxy.rtbGetWorkspaceSourcePmods(new StringHolder(), 0, workspaceID, srcWorkspaceID,
                        productID, "", true, true, resultSetHolder);
                // The array is built while still holding the lock on the shared proxies() object.
                sourceProductModules = getRepository().getArray(SourceProductModule.class, resultSetHolder);
            }
        } finally
        {
            // The proxy is released even on failure, in which case the exception propagates and
            // nothing is cached.
            workspaceProxy._release();
        }
        putReference(ISourceProductModule[].class, sourceProductModules);
        // Set the source product on all the source product modules
        for (ISourceProductModule sourceProductModule : sourceProductModules)
        {
            // Each module's ISourceProduct reference is set to this product, so a module can reach
            // it without another lookup.
            sourceProductModule.putReference(ISourceProduct.class, this);
        }
        return sourceProductModules;
    }

    /**
     * @see com.evrono.scm.repository.ISourceProduct#getSourceProducts()
     */
    public ISourceProduct[] getSourceProducts()
    {
        // A new one-element array holding this product is built on each call.
        return new ISourceProduct[] { this };
    }
}
