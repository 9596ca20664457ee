/*
 * Represents one product within one workspace, identified by its "wspace-id" and "product-id"
 * properties, and resolves the objects related to it. The module list is fetched once from the
 * workspace proxy and cached as a reference on this object, and each module is linked back to this
 * product and its workspace. getHistory builds its query from that module list, so its first call
 * may also trigger the module fetch. Each proxy call runs while holding the lock on the shared
 * proxies() object, and each proxy is released in a finally block.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Implementation class for IWorkspaceProduct.
 * 
 */
public class WorkspaceProduct extends RepositoryObject implements IWorkspaceProduct
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceProduct.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceProduct.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProduct getProduct() throws Exception
    {
        return RepositoryUtils.getProduct(this, "product-id");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceProduct[] getWorkspaceProducts()
    {
        // Returns a one-element array holding only this object.
        return new IWorkspaceProduct[] {this};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceProductModule[] getWorkspaceProductModules() throws Exception
    {
        // A non-null value is the array cached by an earlier call, so the server is not queried
        // again until that reference is replaced.
        IWorkspaceProductModule[] workspaceProductModules = (IWorkspaceProductModule[]) getReference(IWorkspaceProductModule[].class);
        if (workspaceProductModules != null)
        {
            return workspaceProductModules;
        }

        String workspaceID = getProperty("wspace-id").toString();
        String productID = getProperty("product-id").toString();

        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProductModules(" + workspaceID + ","
                    + productID + ")");
            // Holding the shared proxies() lock keeps the server call and the conversion of its
            // result set together, so other callers using the same proxies cannot interleave.
            synchronized (proxies())
            {
                // The rows are written into resultSetHolder, and getArray then turns each row into
                // a WorkspaceProductModule owned by this repository.
                workspaceProxy.rtbGetWorkspaceProductModules(new StringHolder(), 0, workspaceID,
                        productID, resultSetHolder);
                workspaceProductModules = getRepository()
                        .getArray(WorkspaceProductModule.class, resultSetHolder);
            }
        }
        finally
        {
            // Runs even when the call or the conversion throws, so the proxy is released on every
            // path.
            workspaceProxy._release();
        }

        // The array is cached before the loop, so later calls return this same array instance
        // without another server call.
        putReference(IWorkspaceProductModule[].class, workspaceProductModules);

        for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules)
        {
            // Pre-seeding the parent reference lets each module's getWorkspaceProduct return this
            // object straight from its cache instead of querying the server for it. getWorkspace
            // is called once per module.
            workspaceProductModule.putReference(IWorkspace.class, getWorkspace());
            workspaceProductModule.putReference(IWorkspaceProduct.class, this);
        }

        return workspaceProductModules;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHistory[] getHistory(IBatch batch) throws Exception
    {
        HashMap<String, String> queryData = new HashMap<String, String>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        StringBuffer sb = new StringBuffer();
        // Joins each module's "pmod" value with commas. For example, modules "a" and "b" give
        // "a,b,", and the trailing comma is cut below.
        for (IWorkspaceProductModule workspaceProductModule : getWorkspaceProductModules())
        {
            sb.append(workspaceProductModule.getProperty("pmod"));
            sb.append(",");
        }
        // The trimming runs only if at least one module was appended. With no modules, "pmod" is
        // sent as an empty string.
        if (sb.length() > 0)
        {
            sb.setLength(sb.length() - 1);
            sb.trimToSize();
        }
        queryData.put("pmod", sb.toString());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, queryData, batch);
    }
}
