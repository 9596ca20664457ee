/*
 * Represents one object group within an imported product module and fetches both its parent module
 * and its member objects from the import proxy. Each fetch builds its key from the group's
 * wspace-id, src-wspace-id, product-id and pmod (plus obj-group for objects), calls the proxy
 * while holding a lock on the shared proxies() object, converts the result set through the
 * repository and releases the proxy in a finally block. The no-argument lookups cache their
 * results as references and wire the workspace and this group into what they return. The batched
 * overload is uncached; it reads and advances a caller-supplied batch cursor instead.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportProductModule;

import java.util.logging.Logger;

public class WorkspaceImportGroup extends WorkspaceImportStatusReferences implements IWorkspaceImportGroup
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportGroup.class);

    /**
     * Reports IWorkspaceImportGroup as the type whose properties this object exposes.
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceImportGroup.class;
    }

    @Override
    public IWorkspaceImportProductModule getWorkspaceImportProductModule() throws Exception
    {
        IWorkspaceImportProductModule workspaceImportProductModule = (IWorkspaceImportProductModule) getReference(IWorkspaceImportProductModule.class);
        if (workspaceImportProductModule != null)
        {
            return workspaceImportProductModule;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        String pmod = getProperty("pmod").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        // A new proxy is created for each call and released in the finally block, even when the
        // call or the conversion throws.
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportProductModule(" + workspaceID + "," + srcWorkspaceID + ","
                    + productID
                    + "," + pmod + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                importProxy.rtbGetWorkspaceImportProductModule(workspaceID, srcWorkspaceID, productID, pmod,
                        resultSetHolder);
                // Reading the result set stays inside the same lock as the proxy call that filled
                // it.
                workspaceImportProductModule = getRepository().get(WorkspaceImportProductModule.class, resultSetHolder);
            }
        }
        finally
        {
            importProxy._release();
        }
        putReference(IWorkspaceImportProductModule.class, workspaceImportProductModule);
        // The module is handed this group's workspace directly, so it does not have to look the
        // workspace up again.
        workspaceImportProductModule.putReference(IWorkspace.class, getWorkspace());
        return workspaceImportProductModule;
    }

    @Override
    public IWorkspaceImportObject[] getWorkspaceImportObjects() throws Exception
    {
        IWorkspaceImportObject[] workspaceImportObjects = (IWorkspaceImportObject[]) getReference(IWorkspaceImportObject[].class);
        if (workspaceImportObjects != null)
        {
            return workspaceImportObjects;
        }
        // Passing null fetches the whole group in one call: the row ident is null, the batch size
        // stays 0 and no cursor is read or written.
        workspaceImportObjects = getWorkspaceImportObjects(null);
        putReference(IWorkspaceImportObject[].class, workspaceImportObjects);
        // Each object is given back-references to the workspace and to this group. Its
        // getWorkspaceImportGroup therefore returns from cache without a proxy call.
        for (IWorkspaceImportObject workspaceImportObject : workspaceImportObjects)
        {
            workspaceImportObject.putReference(IWorkspace.class, getWorkspace());
            workspaceImportObject.putReference(IWorkspaceImportGroup.class, this);
        }
        return workspaceImportObjects;
    }

    @Override
    public IWorkspaceImportObject[] getWorkspaceImportObjects(IBatch batch) throws Exception
    {
        String rowIdent = null;
        int batchSize = 0;
        if (batch != null)
        {
            rowIdent = batch.getRowIdent();
            // A fetch-all batch asks for Integer.MAX_VALUE rows; otherwise the batch's own size
            // caps the page.
            batchSize = batch.isFetchAll() ? Integer.MAX_VALUE : batch.getSize();
        }
        // Continue fetching from the batch's last row
        StringHolder rowIdentHolder = new StringHolder(rowIdent);
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        String pmod = getProperty("pmod").toString();
        String group = getProperty("obj-group").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        IWorkspaceImportObject[] workspaceImportObjects;
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportObjects(" + rowIdentHolder.getStringValue() + ","
                    + batchSize + "," + workspaceID + "," + srcWorkspaceID + "," + productID + "," + pmod + "," + group
                    + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                // rowIdentHolder carries the starting row in, and after the call it is read back
                // for the position where the next page begins.
                importProxy.rtbGetWorkspaceImportObjects(rowIdentHolder, batchSize, workspaceID, srcWorkspaceID,
                        productID, pmod, group, resultSetHolder);
                workspaceImportObjects = getRepository().getArray(WorkspaceImportObject.class, resultSetHolder);
            }
            if (batch != null)
            {
                rowIdent = rowIdentHolder.getStringValue();
                batch.setRowIdent(rowIdent);
                // The batch is complete when fetch-all was requested or the returned row ident is
                // the empty string; a null ident leaves it open. For example, a batch of size 50
                // with rows still left gets a non-empty ident back and stays incomplete for the
                // next call.
                batch.setComplete(batch.isFetchAll() || (rowIdent != null && rowIdent.equals("")));
            }
        }
        finally
        {
            importProxy._release();
        }
        return workspaceImportObjects;
    }
}
