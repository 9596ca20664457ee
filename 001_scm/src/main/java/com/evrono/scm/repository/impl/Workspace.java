/*
 * Wraps a repository workspace record and loads its related data (products and their modules,
 * workspace modules, source workspaces, tasks, task groups, releases, history, permissions,
 * security groups, database objects, deployment sites and Jira issues) through remote proxy calls
 * keyed by the record's "wspace-id" property. Most getters share one pattern: return the array
 * cached on this object under a class key via getReference, otherwise create a proxy, call it and
 * convert the result holder inside a block synchronized on proxies(), release the proxy in a
 * finally block, cache the array with putReference and link each child back to this workspace
 * under IWorkspace.class. The batch-driven, filtered, connection, area, propath and Jira queries
 * skip the cache and fetch on every call. refresh clears cached state through the superclass after
 * refreshing the cached product modules.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbDeploymentProxy;
import com.evrono.scm.proxy.rtbJira;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.proxy.rtbSchemaUpdateProxy;
import com.evrono.scm.proxy.rtbSessionProxy;
import com.evrono.scm.proxy.rtbTaskGroupProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.IDeploymentSite;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IJiraIssue;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class Workspace extends CachedObject
    implements IWorkspace
{
    /**
     * Each remote call is logged at FINE level with its arguments before it is made.
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(Workspace.class);

    public Workspace()
    {
        // Binds this object to the workspace table descriptor, which the superclass uses for its
        // properties.
        super(RTB.rtbWorkspace);
    }

    @Override
    public void refresh()
    {
        // Only the list cached by the no-argument getValidWorkspaceProductModules sits under this
        // key; modules handed out by getWorkspaceProducts are cached on each product instead, so
        // they are not refreshed here.
        IWorkspaceProductModule[] workspaceProductModules = (IWorkspaceProductModule[]) getReference(IWorkspaceProductModule[].class);
        if (workspaceProductModules != null)
        {
            for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules)
            {
                workspaceProductModule.refresh();
            }
        }
        // Runs after the children are refreshed, so the references they were read from are still
        // reachable during the loop.
        super.refresh();
    }

    @Override
    public IWorkspace getWorkspace()
    {
        return this;
    }

    @Override
    public Lock getLock()
    {
        // The "locked-by" value must match an enum constant name exactly, case included; for
        // example "none" matches nothing and falls through to None.
        String lockedBy = getProperty("locked-by").toString();
        for (Lock lock : IWorkspace.Lock.values())
        {
            if (lock.name().equals(lockedBy))
            {
                return lock;
            }
        }
        // Unknown or empty lock values are reported as unlocked rather than as an error.
        return IWorkspace.Lock.None;
    }

    @Override
    public IWorkspaceProduct[] getWorkspaceProducts()
        throws Exception
    {
        // Later calls return this same cached array until refresh clears it.
        IWorkspaceProduct[] workspaceProducts = (IWorkspaceProduct[]) getReference(IWorkspaceProduct[].class);
        if (workspaceProducts != null)
        {
            return workspaceProducts;
        }
        String id = getProperty("wspace-id").toString();
        ResultSetHolder productsHolder = new ResultSetHolder();
        ResultSetHolder productModulesHolder = new ResultSetHolder();
        IWorkspaceProductModule[] allProductModules = null;
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProductStructure(" + id + ")");
            synchronized (proxies())
            {
                // One call fills two holders: the products and, separately, every product module
                // of the workspace across all products.
                workspaceProxy.rtbGetWorkspaceProductStructure(id, productsHolder, productModulesHolder);
                workspaceProducts = getRepository().getArray(WorkspaceProduct.class,
                    productsHolder);
                // Both conversions stay inside the synchronized block so the holders are read
                // before any other proxy call on the shared proxies object can run.
                allProductModules = getRepository().getArray(
                    WorkspaceProductModule.class, productModulesHolder);
            }
        }
        finally
        {
            // Releasing in finally frees the proxy even when the remote call or the conversion
            // throws.
            workspaceProxy._release();
        }
        // Only the product array is cached on the workspace; the grouped modules are cached per
        // product below.
        putReference(IWorkspaceProduct[].class, workspaceProducts);
        // now populate the workspaces and children with their appropriate modules and products
        for (IWorkspaceProduct workspaceProduct : workspaceProducts)
        {
            // Each product gets a back-reference to this workspace so it can reach workspace-level
            // data without a new query.
            workspaceProduct.putReference(IWorkspace.class, this);
            IProperty productIDProperty = workspaceProduct.getProperty("product-id");
            // Copy over all corresponding product modules
            ArrayList<IWorkspaceProductModule> list = new ArrayList<IWorkspaceProductModule>();
            for (IWorkspaceProductModule workspaceProductModule : allProductModules)
            {
                // A module is assigned to a product when their "product-id" values are equal;
                // modules whose product-id matches no product are attached to none and are not
                // returned anywhere. For example, with products P1 and P2 and modules
                // (P1,m1),(P2,m2),(P1,m3), P1 gets [m1,m3] and P2 gets [m2].
                if (workspaceProductModule.getProperty("product-id").valueEquals(
                    productIDProperty))
                {
                    list.add(workspaceProductModule);
                }
            }
            // A product with no matching modules still receives an empty array, so later lookups
            // find a cached value instead of null.
            IWorkspaceProductModule[] workspaceProductModules = list.toArray(new IWorkspaceProductModule[list.size()]);
            workspaceProduct.putReference(IWorkspaceProductModule[].class, workspaceProductModules);
            for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules)
            {
                // Each module is linked both to the workspace and to the product it was grouped
                // under, letting callers walk upward from a module.
                workspaceProductModule.putReference(IWorkspace.class, this);
                workspaceProductModule.putReference(IWorkspaceProduct.class, workspaceProduct);
            }
        }
        return workspaceProducts;
    }

    @Override
    public IWorkspaceModule[] getWorkspaceModules()
        throws Exception
    {
        IWorkspaceModule[] workspaceModules = (IWorkspaceModule[]) getReference(IWorkspaceModule[].class);
        if (workspaceModules != null)
        {
            return workspaceModules;
        }
        String id = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceModules(" + id + ")");
            synchronized (proxies())
            {
                // The empty StringHolder and the 0 fill the row-ident and batch-size arguments
                // that the batched calls also take; this call ignores batching.
                workspaceProxy.rtbGetWorkspaceModules(new StringHolder(), 0, id, resultSetHolder);
                workspaceModules = getRepository().getArray(WorkspaceModule.class,
                    resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        // The array is cached before the back-references are set, so later calls get these same
        // module objects.
        putReference(IWorkspaceModule[].class, workspaceModules);
        for (IWorkspaceModule workspaceModule : workspaceModules)
        {
            workspaceModule.putReference(IWorkspace.class, this);
        }
        return workspaceModules;
    }

    @Override
    public IWorkspaceProductModule[] getValidWorkspaceProductModules()
        throws Exception
    {
        IWorkspaceProductModule[] workspaceProductModules = (IWorkspaceProductModule[]) getReference(IWorkspaceProductModule[].class);
        if (workspaceProductModules != null)
        {
            return workspaceProductModules;
        }
        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSourcePmods(" + workspaceID + ",,,,,false,false)");
            synchronized (proxies())
            {
                // The three empty strings leave the product, module and workspace-module filters
                // unset and both flags false, so this returns the workspace's full set of source
                // product modules.
                workspaceProxy.rtbGetWorkspaceSourcePmods(new StringHolder(), 0, workspaceID,
                    "", "", "", false, false, resultSetHolder);
                workspaceProductModules = getRepository().getArray(
                    WorkspaceProductModule.class, resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        // This is the array refresh walks, so every module fetched here is refreshed when the
        // workspace is.
        putReference(IWorkspaceProductModule[].class, workspaceProductModules);
        for (IWorkspaceProductModule workspaceProductModule : workspaceProductModules)
        {
            workspaceProductModule.putReference(IWorkspace.class, this);
        }
        return workspaceProductModules;
    }

    @Override
    public IWorkspaceProductModule[] getValidWorkspaceProductModules(
        String workspaceModule)
        throws Exception
    {
        // do not use cache
        String workspaceID = getProperty("wspace-id").toString();
        // Because the result depends on the filter, it is neither cached nor given back-references
        // to this workspace.
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            if (workspaceModule == null)
            {
                // A null filter is sent as an empty string, which makes the call behave like the
                // unfiltered overload.
                workspaceModule = "";
            }
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSourcePmods(" + workspaceID
                + ",,," + workspaceModule + ",false,false)");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceSourcePmods(new StringHolder(), 0, workspaceID,
                    "", "", workspaceModule, false, false, resultSetHolder);
                // Returning inside the synchronized block is fine: the finally below still
                // releases the proxy after the monitor is left.
                return getRepository().getArray(WorkspaceProductModule.class,
                    resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    @Override
    public ISourceWorkspace[] getSourceWorkspaces()
        throws Exception
    {
        ISourceWorkspace[] sourceWorkspaces = (ISourceWorkspace[]) getReference(ISourceWorkspace[].class);
        if (sourceWorkspaces != null)
        {
            return sourceWorkspaces;
        }
        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSourceWorkspaces(" + workspaceID
                + ")");
            synchronized (proxies())
            {
                // The source workspaces are the workspaces this one draws its source from; each
                // result is linked back to this workspace after caching.
                workspaceProxy.rtbGetWorkspaceSourceWorkspaces(new StringHolder(), 0,
                    workspaceID, resultSetHolder);
                sourceWorkspaces = getRepository().getArray(SourceWorkspace.class,
                    resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        putReference(ISourceWorkspace[].class, sourceWorkspaces);
        for (ISourceWorkspace sourceWorkspace : sourceWorkspaces)
        {
            sourceWorkspace.putReference(IWorkspace.class, this);
        }
        return sourceWorkspaces;
    }

    @Override
    public ITask[] getTasks()
        throws Exception
    {
        ITask[] tasks = (ITask[]) getReference(ITask[].class);
        if (tasks != null)
        {
            return tasks;
        }
        String id = getProperty("wspace-id").toString();
        // Tasks are requested for the current session user, so the cached list is specific to the
        // user who first loaded it until refresh.
        String userID = getRepository().getSession().getUser().getID();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbRepoProxy repoProxy = proxies().createAO_rtbRepoProxy();
        try
        {
            LOGGER.fine("rtbRepoProxy.rtbGetTasks(" + id + "," + userID + "," + false + ")");
            synchronized (proxies())
            {
                // The false flag is passed unchanged to the remote call; its effect is defined on
                // the server side.
                repoProxy.rtbGetTasks(new StringHolder(), 0, id, userID, false, resultSetHolder);
                tasks = getRepository().getArray(Task.class, resultSetHolder);
            }
        }
        finally
        {
            repoProxy._release();
        }
        putReference(ITask[].class, tasks);
        for (ITask task : tasks)
        {
            task.putReference(IWorkspace.class, this);
        }
        return tasks;
    }

    @Override
    public ITaskGroup[] getTaskGroups()
        throws Exception
    {
        ITaskGroup[] taskGroups = (ITaskGroup[]) getReference(ITaskGroup[].class);
        if (taskGroups != null)
        {
            return taskGroups;
        }
        String id = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbTaskGroupProxy taskGroupProxy = proxies().createAO_rtbTaskGroupProxy();
        try
        {
            LOGGER.fine("rtbTaskGroupProxy.rtbGetTaskGroups(" + id + ")");
            synchronized (proxies())
            {
                taskGroupProxy.rtbGetTaskGroups(new StringHolder(), 0, id, resultSetHolder);
                taskGroups = getRepository().getArray(TaskGroup.class, resultSetHolder);
            }
        }
        finally
        {
            taskGroupProxy._release();
        }
        putReference(ITaskGroup[].class, taskGroups);
        for (ITaskGroup taskGroup : taskGroups)
        {
            taskGroup.putReference(IWorkspace.class, this);
        }
        return taskGroups;
    }

    @Override
    public IRelease[] getReleases(IBatch batch)
        throws Exception
    {
        // DO NOT USE THE CACHE
        String rowIdent = null;
        // Without a batch, rowIdent stays null and batchSize 0, so the server receives no position
        // and no size limit from this side.
        int batchSize = 0;
        if (batch != null)
        {
            rowIdent = batch.getRowIdent();
            // Fetch-all is sent as Integer.MAX_VALUE so one request returns every remaining row.
            batchSize = batch.isFetchAll() ? Integer.MAX_VALUE : batch.getSize();
        }
        // The holder is in-out: it carries the resume position to the server and brings back the
        // position to use for the next page.
        StringHolder rowIdentHolder = new StringHolder(rowIdent);
        String id = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        IRelease[] releases;
        try
        {
            LOGGER.fine("rtbTaskGroupProxy.rtbGetWorkspaceReleases(" + rowIdent + ","
                + batchSize + "," + id + ")");
            synchronized (proxies())
            {
                workspaceProxy
                    .rtbGetWorkspaceReleases(rowIdentHolder, batchSize, id, resultSetHolder);
                releases = getRepository().getArray(Release.class, resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        if (batch != null)
        {
            // The returned position is stored on the batch so the next call with the same batch
            // continues where this one stopped.
            rowIdent = rowIdentHolder.getStringValue();
            batch.setRowIdent(rowIdent);
            // The batch is complete when fetch-all was used or the server returned an empty
            // position; a null position leaves it incomplete. For example, a page of 50 with ""
            // returned marks the end, while a non-empty position means more rows remain.
            batch
                .setComplete(batch.isFetchAll() || (rowIdent != null && rowIdent.equals("")));
        }
        // Releases are not cached, but each still gets a back-reference so it can reach this
        // workspace.
        for (IRelease release : releases)
        {
            release.putReference(IWorkspace.class, this);
        }
        return releases;
    }

    @Override
    public IHistory[] getHistory(IBatch batch)
        throws Exception
    {
        // History is a generic query filtered only by this workspace's id, with paging left to the
        // batch that RepositoryUtils.queryArray handles.
        HashMap<String, String> queryData = new HashMap<String, String>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, queryData, batch);
    }

    @Override
    public Set<UserPermission> getUserPermissions()
        throws Exception
    {
        // The permission set is cached under HashSet.class because it is the only set stored on
        // this object; the returned set is the cached instance itself.
        HashSet<UserPermission> userPermissions = (HashSet<UserPermission>) getReference(HashSet.class);
        if (userPermissions != null)
        {
            return userPermissions;
        }
        String id = getProperty("wspace-id").toString();
        // Permissions are evaluated for the session user, so the cached set reflects that user
        // only.
        String userID = getRepository().getSession().getUser().getID();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        IRepositoryObject[] repositoryObjects = null;
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceUserPrivileges(" + id + ","
                + userID + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceUserPrivileges(id, userID, resultSetHolder);
                // Rows are built as plain repository objects because only their "Granted" and
                // "Privilege" fields are read below.
                repositoryObjects = RepositoryUtils.createArray(
                    RepositoryObject.class, getRepository(), resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        userPermissions = new HashSet<UserPermission>();
        for (IRepositoryObject repositoryObject : repositoryObjects)
        {
            // Only granted privileges become permissions; denied rows are dropped, so an empty set
            // means the user holds no privilege here.
            if (repositoryObject.getProperty("Granted").toBoolean())
            {
                // Each privilege name is mapped to its UserPermission by getUserPermission; rows
                // naming the same privilege collapse into one entry in the set.
                userPermissions.add(UserPermission.getUserPermission(repositoryObject.getProperty(
                    "Privilege").toString()));
            }
        }
        putReference(HashSet.class, userPermissions);
        return userPermissions;
    }

    @Override
    public ISecurityGroup[] getSecurityGroups()
        throws Exception
    {
        ISecurityGroup[] securityGroups = (ISecurityGroup[]) getReference(ISecurityGroup[].class);
        if (securityGroups != null)
        {
            return securityGroups;
        }
        String id = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceUserGroups(" + id + ")");
            synchronized (proxies())
            {
                // Like the other list calls, empty row-ident and zero batch size request the whole
                // list in one call.
                workspaceProxy.rtbGetWorkspaceUserGroups(new StringHolder(), 0, id, resultSetHolder);
                securityGroups = getRepository().getArray(SecurityGroup.class,
                    resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        putReference(ISecurityGroup[].class, securityGroups);
        for (ISecurityGroup securityGroup : securityGroups)
        {
            securityGroup.putReference(IWorkspace.class, this);
        }
        return securityGroups;
    }

    @Override
    public String getProPath(int taskNumber)
        throws Exception
    {
        String id = getProperty("wspace-id").toString();
        StringHolder stringHolder = new StringHolder();
        rtbSessionProxy sessionProxy = proxies().createAO_rtbSessionProxy();
        try
        {
            LOGGER.fine("rtbSessionProxy.rtbGetSessionPropath(" + id + "," + taskNumber + ")");
            synchronized (proxies())
            {
                // The propath depends on the task number, so it is fetched on every call rather
                // than cached.
                sessionProxy.rtbGetSessionPropath(id, taskNumber, stringHolder);
            }
        }
        finally
        {
            sessionProxy._release();
        }
        String proPath = stringHolder.getStringValue();
        // Surrounding whitespace is trimmed first, so a trailing comma followed by spaces is still
        // caught below.
        proPath = proPath.trim();
        if (proPath.endsWith(","))
        {
            // Only one trailing comma is removed: "src,lib," becomes "src,lib", while "src,,"
            // becomes "src,".
            proPath = proPath.substring(0, proPath.length() - 1);
        }
        return proPath;
    }

    @Override
    public IDatabaseConnection[] getDatabaseConnections()
        throws Exception
    {
        String id = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        IDatabaseConnection[] connections;
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceDbConnections(" + id + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceDbConnections(id, resultSetHolder);
                // Connections are built with RepositoryUtils.createArray, not cached and not
                // linked back to the workspace, so each call returns new objects.
                connections = RepositoryUtils.createArray(DatabaseConnection.class,
                    getRepository(), resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
        return connections;
    }

    @Override
    public IWorkspaceObject[] getDatabaseLogicals()
        throws Exception
    {
        IWorkspaceObject[] workspaceObjects = (IWorkspaceObject[]) getReference(IWorkspaceObject[].class);
        if (workspaceObjects != null)
        {
            return workspaceObjects;
        }
        // This workspace is wrapped as a result set and sent as the input record that identifies
        // which schema objects to return.
        ResultSet objectResultSet = new ObjectResultSet(this);
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceSchemaObjects("
                + RTB.rtbWorkspace + ")");
            synchronized (proxies())
            {
                // The table name tells the server which kind of record the input row describes.
                workspaceProxy.rtbGetWorkspaceSchemaObjects(RTB.rtbWorkspace.getTableName(),
                    objectResultSet, resultSetHolder, errorHolder);
                workspaceObjects = getRepository().getArray(RTB.rtbObject.getOType(),
                    resultSetHolder);
            }
            // Errors reported through the holder are checked after the monitor is released but
            // before the proxy is, so a reported error throws, skips caching and still frees the
            // proxy.
            errorHolder.doErrorCheck();
        }
        finally
        {
            workspaceProxy._release();
        }
        // The logical database objects are cached under IWorkspaceObject[], the key this getter
        // reads from.
        putReference(IWorkspaceObject[].class, workspaceObjects);
        for (IWorkspaceObject workspaceObject : workspaceObjects)
        {
            workspaceObject.putReference(IWorkspace.class, this);
        }
        return workspaceObjects;
    }

    @Override
    public String[] getDatabaseAreas(String databaseName)
        throws Exception
    {
        String workspaceID = getProperty("wspace-id").toString();
        StringHolder stringHolder = new StringHolder();
        rtbSchemaUpdateProxy schemaUpdateProxy = proxies().createAO_rtbSchemaUpdateProxy();
        try
        {
            LOGGER.fine("rtbSchemaUpdateProxy.rtbGetObjectDbStorageAreas(" + workspaceID
                + "," + databaseName + ")");
            synchronized (proxies())
            {
                // The areas arrive as a single newline-separated string rather than as a result
                // set.
                schemaUpdateProxy.rtbGetObjectDbStorageAreas(workspaceID, databaseName,
                    stringHolder);
            }
        }
        finally
        {
            schemaUpdateProxy._release();
        }
        ArrayList<String> values = new ArrayList<String>();
        // StringTokenizer skips empty tokens, so "data\n\nindex\n" yields ["data","index"] and an
        // empty string yields an empty array.
        StringTokenizer st = new StringTokenizer(stringHolder.getStringValue(), "\n");
        while (st.hasMoreTokens())
        {
            values.add(st.nextToken());
        }
        return values.toArray(new String[values.size()]);
    }

    @Override
    public IWorkspaceImports getWorkspaceImports()
        throws Exception
    {
        // The imports are resolved by RepositoryUtils using this object and the name of its id
        // property.
        return RepositoryUtils.getWorkspaceImports(this, "wspace-id");
    }

    @Override
    public IDeploymentSite[] getDeploymentSites()
        throws Exception
    {
        IDeploymentSite[] deploymentSites = (IDeploymentSite[]) getReference(IDeploymentSite[].class);
        if (deploymentSites != null)
        {
            return deploymentSites;
        }
        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbDeploymentProxy deploymentProxy = proxies().createAO_rtbDeploymentProxy();
        try
        {
            LOGGER.fine("rtbDeploymentProxy.rtbGetDeploymentSites(" + workspaceID + ")");
            synchronized (proxies())
            {
                deploymentProxy.rtbGetDeploymentSites(new StringHolder(), 0, workspaceID,
                    resultSetHolder);
                // The element type comes from the site table descriptor, so the rows become
                // deployment-site objects that are cached and linked back below.
                deploymentSites = getRepository().getArray(RTB.rtbSite.getOType(), resultSetHolder);
            }
        }
        finally
        {
            deploymentProxy._release();
        }
        putReference(IDeploymentSite[].class, deploymentSites);
        for (IDeploymentSite deploymentSite : deploymentSites)
        {
            deploymentSite.putReference(IWorkspace.class, this);
        }
        return deploymentSites;
    }
    
    @Override
    public boolean isBackupEnabled()
    {
        // Read directly from the record's property on each call, with no remote call.
        return getProperty("wsBackupEnabled").toBoolean();
    }

    @Override
    public IJiraIssue[] getJiraIssues(String userId, String typeList) throws Exception {
    	final String METHOD_NAME = "GetJiraIssues";
    	IJiraIssue[] jiraIssues = null;
    	// When the Jira preference is off, globally and in every project of this workspace, the
    	// result is null, not an empty array.
    	boolean isJiraEnabled = SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean();
    	// Jira is enabled if the workspace preference or the preference of any configuration in
    	// this workspace is on; one enabled configuration is enough.
    	for (IConfiguration configuration : ConfigurationsList.INSTANCE.getConfigurations(this)) {
    	    isJiraEnabled |= SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(configuration).toBoolean();
    	}
    	if (isJiraEnabled) {
    	    String workspaceID = getProperty("wspace-id").toString();
    	    ErrorHolder errorHolder = new ErrorHolder();
    	    ResultSetHolder resultSetHolder = new ResultSetHolder();
    	    rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
    	    try {
    	    	// The log line reuses METHOD_NAME so the logged name matches the proxy method
    	    	// called below.
    	    	LOGGER.fine(String.format("rtbJiraProxy.%1$s(%2$s, %3$s, %4$s)",METHOD_NAME, workspaceID, userId, typeList));
    	    	synchronized (proxies()) {
    	    		rtbJiraProxy.GetJiraIssues(workspaceID, userId, typeList, resultSetHolder, errorHolder);
    	    		jiraIssues = getRepository().getArray(RTB.rtbJiraIssue.getOType(), resultSetHolder);
    	    	}
    	    	// Server-side errors are raised here, after conversion and outside the monitor,
    	    	// and the finally still releases the proxy.
    	    	errorHolder.doErrorCheck();
    	    } finally {
    	    	rtbJiraProxy._release();
    	    }
    	    // Issues are not cached; each call fetches afresh, but every returned issue is linked
    	    // back to this workspace.
    	    for (IJiraIssue issue : jiraIssues) {
    	    	issue.putReference(IWorkspace.class, this);
    	    }
    	}
    	return jiraIssues;
    }

}
