/*
 * Loads, on demand, the product that a module import entry belongs to and the import groups under
 * that entry, each through one call on an import proxy whose result set is turned into repository
 * objects. Every getter first checks the reference store kept by the base class and returns a
 * stored value without any proxy call. After a fetch it stores the result there and links the
 * fetched objects to the workspace, and links groups to this module entry as well. Each fetch is
 * keyed by this entry's "wspace-id", "src-wspace-id" and "product-id" properties, plus "pmod" for
 * groups. Proxy calls and result-set reading run while holding the lock on the shared proxies()
 * object, and the proxy is released in a finally block even when the call throws.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportProduct;
import com.evrono.scm.repository.IWorkspaceImportProductModule;

import java.util.logging.Logger;

/**
 * Implementation of the BOR Workspace Import Product Module class
 */
public class WorkspaceImportProductModule extends WorkspaceImportStatusReferences implements
            IWorkspaceImportProductModule
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportProductModule.class);

    /**
     * Reports the module-entry interface as the type whose properties this object exposes, in
     * place of the base class answer.
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceImportProductModule.class;
    }

    @Override
    public IWorkspaceImportProduct getWorkspaceImportProduct() throws Exception
    {
        // A stored product is returned as is, so repeated calls make no proxy call once the first
        // has succeeded.
        IWorkspaceImportProduct workspaceImportProduct = (IWorkspaceImportProduct) getReference(IWorkspaceImportProduct.class);
        if (workspaceImportProduct != null) {
            return workspaceImportProduct;
        }
        // The key properties are turned to strings once; the same strings feed both the log line
        // and the proxy call.
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportProduct(" + workspaceID + "," + srcWorkspaceID + ","
                        + productID + ")");
            // The result set is read inside the same lock as the call that fills it, so other code
            // synchronizing on proxies() cannot run a proxy call between the two steps.
            synchronized (proxies()) {
                proxy.rtbGetWorkspaceImportProduct(workspaceID, srcWorkspaceID, productID, resultSetHolder);
                workspaceImportProduct = (IWorkspaceImportProduct) getRepository().get(WorkspaceImportProduct.class, resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        // Storing the product under its interface class is what makes the early return above work
        // on later calls; the product also gets the workspace found from this entry's "wspace-id".
        putReference(IWorkspaceImportProduct.class, workspaceImportProduct);
        workspaceImportProduct.putReference(IWorkspace.class, getWorkspace());
        return workspaceImportProduct;
    }

    @Override
    public IWorkspaceImportGroup getWorkspaceImportDefaultGroup() throws Exception
    {
        IWorkspaceImportGroup workspaceImportGroup = (IWorkspaceImportGroup) getReference(IWorkspaceImportGroup.class);
        if (workspaceImportGroup != null) {
            return workspaceImportGroup;
        }

        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        String pmod = getProperty("pmod").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportGroup(" + workspaceID + "," + srcWorkspaceID + ","
                        + productID + "," + pmod + ",)");
            synchronized (proxies()) {
                // The group-name argument is passed empty, matching the blank "obj-group" given to
                // a locally built group below, so the default group here is the one with an empty
                // group name.
                proxy.rtbGetWorkspaceImportGroup(workspaceID, srcWorkspaceID, productID, pmod, "", resultSetHolder);
                workspaceImportGroup = (IWorkspaceImportGroup) getRepository().get(WorkspaceImportGroup.class,
                            resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        // When the repository yields no group, a group is built locally from this entry's four key
        // properties with an empty "obj-group"; it is only stored in the reference store, not sent
        // through the proxy.
        if (workspaceImportGroup == null) {
            // Create a blank one
            workspaceImportGroup = new WorkspaceImportGroup();
            workspaceImportGroup.setRepository(getRepository());
            workspaceImportGroup.getProperty("wspace-id").set(getProperty("wspace-id"));
            workspaceImportGroup.getProperty("src-wspace-id").set(getProperty("src-wspace-id"));
            workspaceImportGroup.getProperty("product-id").set(getProperty("product-id"));
            workspaceImportGroup.getProperty("pmod").set(getProperty("pmod"));
            workspaceImportGroup.getProperty("obj-group").set("");
        }
        putReference(IWorkspaceImportGroup.class, workspaceImportGroup);
        workspaceImportGroup.putReference(IWorkspace.class, getWorkspace());
        // Unlike the product, each group also gets a back reference to this module entry.
        workspaceImportGroup.putReference(IWorkspaceImportProductModule.class, this);
        return workspaceImportGroup;
    }

    @Override
    public IWorkspaceImportGroup[] getWorkspaceImportGroups() throws Exception
    {
        // The group array is stored under the array class, apart from the single default group
        // stored under IWorkspaceImportGroup.class, so the two lookups never overwrite each other.
        IWorkspaceImportGroup[] workspaceImportGroups = (IWorkspaceImportGroup[]) getReference(IWorkspaceImportGroup[].class);
        if (workspaceImportGroups != null) {
            return workspaceImportGroups;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String src_workspaceID = getProperty("src-wspace-id").toString();
        String product_ID = getProperty("product-id").toString();
        String pmod = getProperty("pmod").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportGroups(" + workspaceID + "," + src_workspaceID + ","
                        + product_ID + "," + pmod + ")");
            synchronized (proxies()) {
                proxy.rtbGetWorkspaceImportGroups(workspaceID, src_workspaceID, product_ID, pmod, resultSetHolder);
                workspaceImportGroups = (IWorkspaceImportGroup[]) getRepository().getArray(
                            WorkspaceImportGroup.class, resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        putReference(IWorkspaceImportGroup[].class, workspaceImportGroups);
        // Every listed group gets the same workspace and module links as the default group gets.
        for (IWorkspaceImportGroup workspaceImportGroup : workspaceImportGroups) {
            workspaceImportGroup.putReference(IWorkspace.class, getWorkspace());
            workspaceImportGroup.putReference(IWorkspaceImportProductModule.class, this);
        }
        return workspaceImportGroups;
    }
}
