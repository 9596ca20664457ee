/*
 * Base for import entries at several levels, extended in this document by module entries and
 * source workspace entries, giving them include/exclude status, the workspace link and the query
 * for import objects under the entry. A status change is written straight through the import proxy
 * by sending this whole object as a result set. setPropertyValue routes edits of "imp-status" to
 * that write and leaves every other property to the parent class.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportReferences;
import com.evrono.scm.repository.IWorkspaceImportStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ObjectResultSet;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the BOR Workspace Import Base class
 */
public class WorkspaceImportStatusReferences extends RepositoryObject
    implements IWorkspaceImportStatus, IWorkspaceImportReferences
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportStatusReferences.class);

    @Override
    public boolean isDone()
    {
        return getProperty("done").toBoolean();
    }

    @Override
    public void setStatus(Status status) throws Exception
    {
        // Pending repository events for this object are cleared first; the new status name is then
        // stored in "imp-status" before the object is wrapped, so the one-row result set sent to
        // the proxy carries the new value.
        RepositoryEventProvider.clear(this);
        getProperty("imp-status").set(status.name());
        ObjectResultSet resultSet = new ObjectResultSet(this);
        rtbImportProxy proxy = proxies().createAO_rtbImportProxy();
        try {
            LOGGER.fine("rtbImportProxy.rtbSetWorkspaceImportStatus()");
            synchronized (proxies()) {
                proxy.rtbSetWorkspaceImportStatus(resultSet);
            }
        }
        finally {
            proxy._release();
        }
    }

    @Override
    public Status getStatus()
    {
        // Only the exact name of INC reads as INC; any other stored value reads as EXC.
        return getProperty("imp-status").toString().equals(Status.INC.name()) ? Status.INC : Status.EXC;
    }

    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    @Override
    public IWorkspaceImportObject[] getWorkspaceImportObjects(IBatch batch) throws Exception
    {
        // The five key properties narrow the rtbImport query to this entry; the batch argument is
        // passed to RepositoryUtils.queryArray unchanged.
        HashMap<String, String> queryData = new HashMap<String, String>();
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        queryData.put("src-wspace-id", getProperty("src-wspace-id").toString());
        queryData.put("product-id", getProperty("product-id").toString());
        queryData.put("pmod", getProperty("pmod").toString());
        queryData.put("obj-group", getProperty("obj-group").toString());
        IWorkspaceImportObject[] workspaceImportObjects = RepositoryUtils.queryArray(getRepository(), RTB.rtbImport,
                    queryData, batch);
        // Each returned object gets the workspace, which getWorkspace() looks up on every pass of
        // the loop.
        for (IWorkspaceImportObject workspaceImportObject : workspaceImportObjects) {
            workspaceImportObject.putReference(IWorkspace.class, getWorkspace());
        }
        return workspaceImportObjects;
    }

    @Override
    public void setPropertyValue(Object id, Object value)
    {
        // An "imp-status" edit becomes a proxy write; an unknown name makes Status.valueOf throw
        // IllegalArgumentException, which like a proxy failure is handed to UIUtils.handle at
        // SEVERE and not thrown to the caller.
        if ("imp-status".equals(id.toString())) {
            try {
                setStatus(Status.valueOf(value.toString()));
            }
            catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            }
            finally {
                // A change event for this class fires whether or not the write succeeded.
                RepositoryEventProvider.fireChange(getClass());
            }
        } else {
            super.setPropertyValue(id, value);
        }
    }
}
