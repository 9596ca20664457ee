/*
 * A source workspace within an import, which lists the products offered from it through one proxy
 * call keyed by "wspace-id" and "src-wspace-id". The array is stored in the reference store and
 * every product is linked to the target workspace and to this source workspace entry, so later
 * calls return the stored array without contacting the proxy. Status and import-object handling
 * come from the base class.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;

import java.util.logging.Logger;

/**
 * Implementation of the BOR Workspace Import Workspace class
 */
public class WorkspaceImportWorkspace extends WorkspaceImportStatusReferences implements IWorkspaceImportWorkspace
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportWorkspace.class);

    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceImportWorkspace.class;
    }

    @Override
    public IWorkspaceImports getWorkspaceImports() throws Exception
    {
        // The imports holder is resolved from this entry's target "wspace-id", so all source
        // workspace entries of one workspace resolve through the same key.
        return RepositoryUtils.getWorkspaceImports(this, "wspace-id");
    }

    @Override
    public IWorkspaceImportProduct[] getWorkspaceImportProducts() throws Exception
    {
        IWorkspaceImportProduct[] workspaceImportProducts = (IWorkspaceImportProduct[]) getReference(IWorkspaceImportProduct[].class);
        if (workspaceImportProducts != null) {
            return workspaceImportProducts;
        }

        String workspaceID = getProperty("wspace-id").toString();
        String src_workspaceID = getProperty("src-wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportProducts(" + workspaceID + "," + src_workspaceID + ")");
            // Call and result-set reading share one lock on proxies(), so no other synchronized
            // proxy call runs between them.
            synchronized (proxies()) {
                proxy.rtbGetWorkspaceImportProducts(workspaceID, src_workspaceID, resultSetHolder);
                workspaceImportProducts = (IWorkspaceImportProduct[]) getRepository().getArray(
                            WorkspaceImportProduct.class, resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        putReference(IWorkspaceImportProduct[].class, workspaceImportProducts);
        for (IWorkspaceImportProduct workspaceImportProduct : workspaceImportProducts) {
            workspaceImportProduct.putReference(IWorkspace.class, getWorkspace());
            // The back reference to this entry lets each product reach the source workspace it was
            // listed under.
            workspaceImportProduct.putReference(IWorkspaceImportWorkspace.class, this);
        }
        return workspaceImportProducts;
    }
}
