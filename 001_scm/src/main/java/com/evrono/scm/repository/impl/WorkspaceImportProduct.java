/*
 * Represents one product within a workspace import and navigates up to its source workspace entry
 * and down to its product modules. Both lookups key the import proxy on wspace-id and
 * src-wspace-id, plus product-id for modules. Each one calls the proxy while holding the proxies()
 * lock, converts the result set through the repository, releases the proxy in a finally block and
 * caches the answer as a reference. Fetched children are given the workspace as a reference, and
 * modules also receive this product.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;

import java.util.logging.Logger;

public class WorkspaceImportProduct extends WorkspaceImportStatusReferences implements IWorkspaceImportProduct
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportProduct.class);

    @Override
    public Class<?> getPropertySourceType()
    {
        // Reports IWorkspaceImportProduct as the type whose properties this object exposes.
        return IWorkspaceImportProduct.class;
    }

    @Override
    public IWorkspaceImportWorkspace getWorkspaceImportWorkspace() throws Exception
    {
        IWorkspaceImportWorkspace workspaceImportWorkspace = (IWorkspaceImportWorkspace) getReference(IWorkspaceImportWorkspace.class);
        if (workspaceImportWorkspace != null)
        {
            return workspaceImportWorkspace;
        }
        // Only the two workspace ids form the key; product-id is not sent. Every product of the
        // same import pair therefore passes identical arguments to this proxy call.
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        // A new proxy is created for this lookup and released in the finally block whether or not
        // the call or the conversion throws.
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportSourceWorkspace(" + workspaceID + "," + srcWorkspaceID
                    + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                importProxy.rtbGetWorkspaceImportSourceWorkspace(workspaceID, srcWorkspaceID, resultSetHolder);
                // The conversion runs inside the lock, together with the call that filled the
                // result set.
                workspaceImportWorkspace = getRepository().get(WorkspaceImportWorkspace.class, resultSetHolder);
            }
        }
        finally
        {
            importProxy._release();
        }
        putReference(IWorkspaceImportWorkspace.class, workspaceImportWorkspace);
        // The workspace entry receives this product's workspace, so it can return it without its
        // own lookup.
        workspaceImportWorkspace.putReference(IWorkspace.class, getWorkspace());
        return workspaceImportWorkspace;
    }

    @Override
    public IWorkspaceImportProductModule[] getWorkspaceImportProductModules() throws Exception
    {
        // The module array is cached as a whole under the array class key, so later calls return
        // it without a proxy call.
        IWorkspaceImportProductModule[] workspaceImportProductModules = (IWorkspaceImportProductModule[]) getReference(IWorkspaceImportProductModule[].class);
        if (workspaceImportProductModules != null)
        {
            return workspaceImportProductModules;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String src_workspaceID = getProperty("src-wspace-id").toString();
        String product_ID = getProperty("product-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportProductModules(" + workspaceID + "," + src_workspaceID
                    + "," + product_ID + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                // The modules are selected by product-id within the import pair given by the two
                // workspace ids.
                importProxy.rtbGetWorkspaceImportProductModules(workspaceID, src_workspaceID, product_ID,
                        resultSetHolder);
                workspaceImportProductModules = getRepository().getArray(WorkspaceImportProductModule.class,
                        resultSetHolder);
            }
        }
        finally
        {
            importProxy._release();
        }
        putReference(IWorkspaceImportProductModule[].class, workspaceImportProductModules);
        // Each module receives the workspace and this product as references; getWorkspace() is
        // called again for every module in the loop.
        for (IWorkspaceImportProductModule workspaceImportProductModule : workspaceImportProductModules)
        {
            workspaceImportProductModule.putReference(IWorkspace.class, getWorkspace());
            workspaceImportProductModule.putReference(IWorkspaceImportProduct.class, this);
        }
        return workspaceImportProductModules;
    }
}
