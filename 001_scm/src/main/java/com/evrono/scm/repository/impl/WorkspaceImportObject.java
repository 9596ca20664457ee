/*
 * Represents one object entry of a workspace import in the rtbImport table, with its status,
 * action and type read from the row's properties. Related records are fetched on demand through
 * the import and version proxies under a lock on proxies() and cached as references: its group,
 * the exact version it names, and the source and target versions of the import. A single proxy
 * call fills the source and target caches together. A missing target is cached as a null-reference
 * marker so that it is not fetched again, and callers see it as null.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.proxy.Ducker;
import com.evrono.scm.eclipse.proxy.INullReference;
import com.evrono.scm.eclipse.proxy.NullReference;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.proxy.rtbVersionProxy;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportGroup;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportSource;
import com.evrono.scm.repository.IWorkspaceImportStatus;
import com.evrono.scm.repository.IWorkspaceImportTarget;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.io.ObjectResultSet;

import java.util.logging.Logger;

public class WorkspaceImportObject extends CachedObject implements IWorkspaceImportObject
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportObject.class);

    public WorkspaceImportObject()
    {
        super(RTB.rtbImport);
    }

    @Override
    public boolean isDone()
    {
        return getProperty("done").toBoolean();
    }

    @Override
    public void setStatus(IWorkspaceImportStatus.Status status) throws Exception
    {
        // Stores the enum constant's name and writes the row at once. getStatus parses it back
        // with valueOf, so stored text that does not match a Status name exactly makes valueOf
        // throw IllegalArgumentException.
        getProperty("imp-status").set(status.name());
        update();
    }

    @Override
    public IWorkspaceImportStatus.Status getStatus()
    {
        return IWorkspaceImportStatus.Status.valueOf(getProperty("imp-status").toString());
    }

    @Override
    public Action getAction()
    {
        // Any imp-action other than the exact text Assign, including an empty value, is reported
        // as Delete.
        return getProperty("imp-action").toString().equals(Action.Assign.name()) ? Action.Assign
                : Action.Delete;
    }

    @Override
    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getProperty("obj-type").toString());
    }

    @Override
    public IWorkspaceImportGroup getWorkspaceImportGroup() throws Exception
    {
        // Objects returned by WorkspaceImportGroup.getWorkspaceImportObjects already carry this
        // reference and skip the proxy call below.
        IWorkspaceImportGroup workspaceImportGroup = (IWorkspaceImportGroup) getReference(IWorkspaceImportGroup.class);
        if (workspaceImportGroup != null)
        {
            return workspaceImportGroup;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String srcWorkspaceID = getProperty("src-wspace-id").toString();
        String productID = getProperty("product-id").toString();
        String pmod = getProperty("pmod").toString();
        String group = getProperty("obj-group").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportGroup(" + workspaceID + "," + srcWorkspaceID + ","
                    + productID + "," + pmod + "," + group + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                // The group is identified by the same five key properties that
                // WorkspaceImportGroup itself uses to list its objects.
                importProxy.rtbGetWorkspaceImportGroup(workspaceID, srcWorkspaceID, productID, pmod, group,
                        resultSetHolder);
                workspaceImportGroup = getRepository().get(WorkspaceImportGroup.class, resultSetHolder);
            }
        }
        finally
        {
            importProxy._release();
        }
        putReference(IWorkspaceImportGroup.class, workspaceImportGroup);
        // The fetched group receives this object's workspace, so its own workspace lookup is
        // already resolved.
        workspaceImportGroup.putReference(IWorkspace.class, getWorkspace());
        return workspaceImportGroup;
    }

    public IVersion getVersion() throws Exception
    {
        IVersion version = (IVersion) getReference(IVersion.class);
        if (version != null)
        {
            return version;
        }
        String objectType = getProperty("obj-type").toString();
        String object = getProperty("object").toString();
        String pmod = getProperty("pmod").toString();
        // The lookup is for the specific version number recorded on this entry, combined with the
        // object's type, name and pmod.
        int versionNumber = getProperty("version").toInt();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbVersionProxy versionProxy = proxies().createAO_rtbVersionProxy();
        try
        {
            LOGGER.fine("rtbVersionProxy.rtbGetVersion(" + objectType + "," + object + "," + pmod + "," + versionNumber
                    + ")");
            synchronized (proxies()) // Serializes calls to proxies
            {
                versionProxy.rtbGetVersion(objectType, object, pmod, versionNumber, resultSetHolder);
                version = getRepository().get(Version.class, resultSetHolder);
            }
        }
        finally
        {
            versionProxy._release();
        }
        putReference(IVersion.class, version);
        return version;
    }

    @Override
    public IWorkspaceImportSource getWorkspaceImportSource() throws Exception
    {
        IWorkspaceImportSource workspaceImportSource = (IWorkspaceImportSource) getReference(IWorkspaceImportSource.class);
        // A cache miss runs fetchImportVersions, which fills both the source and the target
        // caches. A later getWorkspaceImportTarget therefore needs no further proxy call.
        if (workspaceImportSource == null)
        {
            fetchImportVersions();
            workspaceImportSource = (IWorkspaceImportSource) getReference(IWorkspaceImportSource.class);
        }
        return workspaceImportSource;
    }

    @Override
    public IWorkspaceImportTarget getWorkspaceImportTarget() throws Exception
    {
        IWorkspaceImportTarget workspaceImportTarget = (IWorkspaceImportTarget) getReference(IWorkspaceImportTarget.class);
        if (workspaceImportTarget == null)
        {
            fetchImportVersions();
            workspaceImportTarget = (IWorkspaceImportTarget) getReference(IWorkspaceImportTarget.class);
        }
        // The null-reference marker tells "no target" apart from "not fetched yet" in the cache,
        // and it is turned back into null here for callers.
        return workspaceImportTarget instanceof INullReference ? null : workspaceImportTarget;
    }

    private void fetchImportVersions() throws Exception
    {
        ResultSetHolder sourceResultSetHolder = new ResultSetHolder();
        ResultSetHolder targetResultSetHolder = new ResultSetHolder();
        rtbImportProxy importProxy = proxies().createAO_rtbImportProxy();
        IVersion sourceVersion;
        IVersion targetVersion;
        try
        {
            LOGGER.fine("rtbImportProxy.rtbGetWorkspaceImportVersions()");
            synchronized (proxies()) // Serializes calls to proxies
            {
                // The proxy receives this object itself, wrapped as a result set, and fills the
                // source and target holders in one call.
                importProxy.rtbGetWorkspaceImportVersions(new ObjectResultSet(this), sourceResultSetHolder,
                        targetResultSetHolder);
                sourceVersion = getRepository().get(Version.class, sourceResultSetHolder);
                targetVersion = getRepository().get(Version.class, targetResultSetHolder);
            }
        }
        finally
        {
            importProxy._release();
        }
        // Ducker.duck returns a view of the fetched Version typed as the import source interface.
        // The source is cached as returned, with no null check.
        IWorkspaceImportSource workspaceImportSource = (IWorkspaceImportSource) Ducker.duck(
                IWorkspaceImportSource.class, sourceVersion);
        putReference(IWorkspaceImportSource.class, workspaceImportSource);
        // A null target version becomes the NullReference marker rather than null, so the
        // reference cache registers it as fetched.
        IWorkspaceImportTarget workspaceImportTarget = targetVersion == null ? (IWorkspaceImportTarget) NullReference
                .get(IWorkspaceImportTarget.class) : (IWorkspaceImportTarget) Ducker.duck(IWorkspaceImportTarget.class,
                targetVersion);
        putReference(IWorkspaceImportTarget.class, workspaceImportTarget);
    }

    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        // Resolves the workspace through this entry's wspace-id.
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }
}
