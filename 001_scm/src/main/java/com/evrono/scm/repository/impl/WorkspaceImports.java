/*
 * Holds the import control data for one workspace, keyed by "wspace-id", and drives its import
 * list through the proxy. buildList and verifySchema replace this object's data with the returned
 * result set, applyList runs the import and copies its log to the console, and deleteList discards
 * the list. The filter and source-workspace lists are fetched once and kept in the reference
 * store, while getWorkspaceImportObjects queries again on each call. Every proxy call runs under
 * the lock on the shared proxies() object with the proxy released in a finally block, and where an
 * ErrorHolder is passed its check runs only after release, so a reported error becomes an
 * exception without leaving the proxy held.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.ui.view.RTBConsoleFactory;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportWorkspace;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.FileContentInputStream;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Implementation of the BOR Workspace Imports class
 */
public class WorkspaceImports extends CachedObject implements IWorkspaceImports
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImports.class);

    public WorkspaceImports()
    {
        // Registers this object with CachedObject under RTB.rtbImpctrl.
        super(RTB.rtbImpctrl);
    }

    @Override
    public void delete() throws Exception
    {
        // The server-side list is deleted first, then each filter, then this object; if deleteList
        // throws, no filter is touched. Filters come from the reference store when present,
        // otherwise from a proxy fetch.
        deleteList();
        for (IWorkspaceImportFilter workspaceImportFilter : getWorkspaceImportFilters()) {
            workspaceImportFilter.delete();
        }
        super.delete();
    }

    @Override
    public FilterType getFilterType()
    {
        // An empty "filter" value means NONE; any other value must match a FilterType name
        // exactly, or valueOf throws IllegalArgumentException.
        String filterValue = getProperty("filter").toString();
        if (filterValue.length() == 0) {
            return FilterType.NONE;
        }
        return FilterType.valueOf(filterValue);
    }

    @Override
    public IWorkspaceImportFilter[] getWorkspaceImportFilters() throws Exception
    {
        // A stored filter array is returned without a proxy call; an empty array counts as stored
        // since only null triggers a fetch.
        IWorkspaceImportFilter[] workspaceImportFilters = (IWorkspaceImportFilter[]) getReference(IWorkspaceImportFilter[].class);
        if (workspaceImportFilters != null) {
            return workspaceImportFilters;
        }

        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportFilters(" + workspaceID + ")");
            synchronized (proxies()) {
                proxy.rtbGetWorkspaceImportFilters(workspaceID, resultSetHolder);
                workspaceImportFilters = (IWorkspaceImportFilter[]) getRepository().getArray(
                            WorkspaceImportFilter.class, resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        putReference(IWorkspaceImportFilter[].class, workspaceImportFilters);
        for (IWorkspaceImportFilter workspaceImportFilter : workspaceImportFilters) {
            workspaceImportFilter.putReference(IWorkspace.class, getWorkspace());
        }
        return workspaceImportFilters;
    }

    @Override
    public void buildList() throws Exception
    {
        RepositoryEventProvider.clear(this);
        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbBuildWorkspaceImportList(" + workspaceID + ")");
            synchronized (proxies()) {
                // Beyond the workspace ID every argument is a fixed empty, zero or false value;
                // the returned data replaces this object's data inside the lock, before the proxy
                // is released.
                proxy.rtbBuildWorkspaceImportList(workspaceID, "", "", "", 0,
                            false, false, false, false, resultSetHolder, errorHolder);
                // Use resultset to populate this object
                setData(RepositoryUtils.createData(WorkspaceImports.class, resultSetHolder));
            }
        }
        finally {
            proxy._release();
        }
        // Errors reported by the server are checked only after the new data has been set, so this
        // object can already hold that data when the check throws.
        errorHolder.doErrorCheck();
    }

    @Override
    public void applyList() throws Exception
    {
        RepositoryEventProvider.clear(this);
        String workspaceID = getProperty("wspace-id").toString();
        ErrorHolder errorHolder = new ErrorHolder();
        ResultSetHolder logHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        InputStream inputStream;
        try {
            LOGGER.fine("rtbImportProxy.rtbApplyWorkspaceImportList(" + workspaceID + ")");
            synchronized (proxies()) {
                proxy.rtbApplyWorkspaceImportList(workspaceID, errorHolder, logHolder);
                // The log stream wraps the result holder and is only read after the lock is left
                // and the proxy released.
                inputStream = new FileContentInputStream(logHolder, false);
            }
        }
        finally {
            proxy._release();
        }
        // A blank line separates this log from earlier console output before the log is piped.
        final PrintStream printStream = RTBConsoleFactory.out;
        printStream.println();
        JavaUtils.pipe(inputStream, printStream);
        // The error check comes after the log is printed, so the log reaches the console even when
        // the apply reported errors.
        errorHolder.doErrorCheck();
    }

    @Override
    public void deleteList() throws Exception
    {
        RepositoryEventProvider.clear(this);
        String workspaceID = getProperty("wspace-id").toString();
        ErrorHolder errorHolder = new ErrorHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbDeleteWorkspaceImportList(" + workspaceID + ")");
            synchronized (proxies()) {
                proxy.rtbDeleteWorkspaceImportList(workspaceID, errorHolder);
            }
        }
        finally {
            proxy._release();
        }
        errorHolder.doErrorCheck();
    }

    @Override
    public void verifySchema() throws Exception
    {
        RepositoryEventProvider.clear(this);
        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbVerifyWorkspaceImportSchema(" + workspaceID + ")");
            synchronized (proxies()) {
                // Like buildList, the result set replaces this object's data, but no ErrorHolder
                // is passed, so only an exception from the call itself stops the method.
                proxy.rtbVerifyWorkspaceImportSchema(workspaceID, resultSetHolder);
                // Use resultset to populate this object
                setData(RepositoryUtils.createData(WorkspaceImports.class, resultSetHolder));
            }
        }
        finally {
            proxy._release();
        }
    }

    @Override
    public IWorkspaceImportWorkspace[] getWorkspaceImportWorkspaces() throws Exception
    {
        // Source workspaces are fetched once and then served from the reference store; each one is
        // linked to this workspace but not back to this object.
        IWorkspaceImportWorkspace[] workspaceImportWorkspaces = (IWorkspaceImportWorkspace[]) getReference(IWorkspaceImportWorkspace[].class);
        if (workspaceImportWorkspaces != null) {
            return workspaceImportWorkspaces;
        }

        String workspaceID = getProperty("wspace-id").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportSourceWorkspaces(" + workspaceID + ")");
            synchronized (proxies()) {
                proxy.rtbGetWorkspaceImportSourceWorkspaces(workspaceID, resultSetHolder);
                workspaceImportWorkspaces = (IWorkspaceImportWorkspace[]) getRepository().getArray(
                            WorkspaceImportWorkspace.class, resultSetHolder);
            }
        }
        finally {
            proxy._release();
        }
        putReference(IWorkspaceImportWorkspace[].class, workspaceImportWorkspaces);
        for (IWorkspaceImportWorkspace workspaceImportWorkspace : workspaceImportWorkspaces) {
            workspaceImportWorkspace.putReference(IWorkspace.class, getWorkspace());
        }
        return workspaceImportWorkspaces;
    }

    @Override
    public IWorkspaceImportObject[] getWorkspaceImportObjects(IBatch batch) throws Exception
    {
        // Only "wspace-id" is given, so the query is not narrowed by source workspace, product,
        // module or group; nothing is stored, so each call queries again.
        HashMap<String, String> queryData = new HashMap<String, String>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbImport, queryData, batch);
    }

    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }
}
