/*
 * Represents one module of a workspace product, keyed by "wspace-id", "product-id", "pmod" and
 * "wspmodModule". Related objects are resolved on demand: the parent workspace product, the
 * workspace module and the module's groups each come from one proxy call, made under the shared
 * proxies() lock. Each result is cached as a reference on this object and is seeded with a
 * back-reference to the workspace; groups also get a back-reference to this object. A default
 * group is built locally rather than fetched. refresh and clearReferences pass down to that
 * default group, and refresh also passes down to any cached groups, before the inherited behaviour
 * runs.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbModuleProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IModule;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation class for IWorkspaceProductModule.
 * 
 */
public class WorkspaceProductModule extends RepositoryObject implements IWorkspaceProductModule
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceProductModule.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceProductModule.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh()
    {
        // Only groups already cached by getWorkspaceGroups are refreshed. A refresh never triggers
        // the group fetch.
        IWorkspaceGroup[] workspaceGroups = (IWorkspaceGroup[]) getReference(IWorkspaceGroup[].class);
        if (workspaceGroups != null)
        {
            for (IWorkspaceGroup workspaceGroup : workspaceGroups)
            {
                workspaceGroup.refresh();
            }
        }
        try
        {
            // getDefaultWorkspaceGroup builds and caches the default group if none exists yet, so
            // a refresh can create it. A failure is logged at SEVERE and swallowed, so
            // super.refresh still runs.
            getDefaultWorkspaceGroup().refresh();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        // The inherited refresh runs last, after every dependent group has been refreshed.
        super.refresh();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearReferences()
    {
        try
        {
            // Like refresh, this may first create the default group. Any exception is logged at
            // WARNING and not rethrown, so super.clearReferences always runs.
            getDefaultWorkspaceGroup().clearReferences();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        super.clearReferences();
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
    public IWorkspaceProduct getWorkspaceProduct() throws Exception
    {
        // A non-null value is the cached parent. It may have been pre-seeded by
        // WorkspaceProduct.getWorkspaceProductModules, in which case no server call is made.
        IWorkspaceProduct workspaceProduct = (IWorkspaceProduct) getReference(IWorkspaceProduct.class);
        if (workspaceProduct != null)
        {
            return workspaceProduct;
        }

        String workspaceID = getProperty("wspace-id").toString();
        String productID = getProperty("product-id").toString();

        ResultSetHolder workspaceProductHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProduct(" + workspaceID + "," + productID
                    + ")");
            synchronized (proxies())
            {
                // Fetches a single workspace product row for this workspace and product ID. get
                // converts it into a WorkspaceProduct owned by this repository.
                workspaceProxy.rtbGetWorkspaceProduct(workspaceID, productID, workspaceProductHolder);
                workspaceProduct = getRepository().get(WorkspaceProduct.class, workspaceProductHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }

        // The fetched product is given only the workspace reference. Its own module list is still
        // fetched on its first use, and that fetch returns new module objects rather than this
        // one.
        putReference(IWorkspaceProduct.class, workspaceProduct);
        workspaceProduct.putReference(IWorkspace.class, getWorkspace());
        return workspaceProduct;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceModule getWorkspaceModule() throws Exception
    {
        IWorkspaceModule workspaceModule = (IWorkspaceModule) getReference(IWorkspaceModule.class);
        if (workspaceModule != null)
        {
            return workspaceModule;
        }

        String workspaceID = getProperty("wspace-id").toString();
        // The workspace module is looked up by the "wspmodModule" property, not by "pmod".
        String module = getProperty("wspmodModule").toString();

        ResultSetHolder workspaceModuleHolder = new ResultSetHolder();
        rtbModuleProxy moduleProxy = proxies().createAO_rtbModuleProxy();
        try
        {
            LOGGER.fine("rtbModuleProxy.rtbGetModule(" + workspaceID + "," + module + ")");
            synchronized (proxies())
            {
                // Uses the module proxy rather than the workspace proxy. Its rows are converted
                // into a WorkspaceModule.
                moduleProxy.rtbGetModule(workspaceID, module, workspaceModuleHolder);
                workspaceModule = getRepository().get(WorkspaceModule.class, workspaceModuleHolder);
            }
        }
        finally
        {
            moduleProxy._release();
        }

        putReference(IWorkspaceModule.class, workspaceModule);
        // Seeds the workspace reference, as with the workspace product above. The workspace module
        // gets no reference back to this object.
        workspaceModule.putReference(IWorkspace.class, getWorkspace());
        return workspaceModule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IModule getModule() throws Exception
    {
        return RepositoryUtils.getModule(this, "wspmodModule");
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
    public IProductModule getProductModule() throws Exception
    {
        return RepositoryUtils.getProductModule(this, "pmod");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceGroup[] getWorkspaceGroups() throws Exception
    {
        IWorkspaceGroup[] workspaceGroups = (IWorkspaceGroup[]) getReference(IWorkspaceGroup[].class);
        if (workspaceGroups != null)
        {
            return workspaceGroups;
        }

        String workspaceID = getProperty("wspace-id").toString();
        // The "pmod" value is passed to the server as the name argument of the group query.
        String name = getProperty("pmod").toString();

        ResultSetHolder workspaceGroupsHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProductModuleGroups(" + workspaceID + ","
                    + name + ")");
            synchronized (proxies())
            {
                // Returns every group of this product module within the workspace. getArray
                // converts the rows into WorkspaceGroup instances.
                workspaceProxy.rtbGetWorkspaceProductModuleGroups(workspaceID, name, workspaceGroupsHolder);
                workspaceGroups = getRepository()
                        .getArray(WorkspaceGroup.class, workspaceGroupsHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }

        // The array is cached under IWorkspaceGroup[].class. refresh reads that same key to decide
        // which groups to refresh.
        putReference(IWorkspaceGroup[].class, workspaceGroups);

        for (IWorkspaceGroup workspaceGroup : workspaceGroups)
        {
            // Each group gets the workspace and this product module as references, so it can reach
            // its owners without a server call.
            workspaceGroup.putReference(IWorkspace.class, getWorkspace());
            workspaceGroup.putReference(IWorkspaceProductModule.class, this);
        }
        return workspaceGroups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceGroup getDefaultWorkspaceGroup() throws Exception
    {
        // The default group is cached under the single-object key IWorkspaceGroup.class, separate
        // from the array key. It is therefore never part of the getWorkspaceGroups result.
        IWorkspaceGroup workspaceGroup = (IWorkspaceGroup) getReference(IWorkspaceGroup.class);
        if (workspaceGroup != null)
        {
            return workspaceGroup;
        }

        // Built locally with no proxy call. It is distinguished by an empty "obj-group" and copies
        // this object's "pmod" and "wspace-id", so it addresses the same product module and
        // workspace.
        workspaceGroup = new WorkspaceGroup();
        workspaceGroup.setRepository(getRepository());
        workspaceGroup.getProperty("obj-group").set("");
        workspaceGroup.getProperty("pmod").set(getProperty("pmod").toString());
        workspaceGroup.getProperty("wspace-id").set(getProperty("wspace-id").toString());

        putReference(IWorkspaceGroup.class, workspaceGroup);
        // Seeded the same way as the fetched groups, with the workspace and this product module.
        workspaceGroup.putReference(IWorkspace.class, getWorkspace());
        workspaceGroup.putReference(IWorkspaceProductModule.class, this);
        return workspaceGroup;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IHistory[] getHistory(IBatch batch) throws Exception
    {
        HashMap<String, String> queryData = new HashMap<String, String>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        // History is filtered by this single module's "pmod". WorkspaceProduct.getHistory sends a
        // comma-joined list of every module instead.
        queryData.put("pmod", getProperty("pmod").toString());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, queryData, batch);
    }
}
