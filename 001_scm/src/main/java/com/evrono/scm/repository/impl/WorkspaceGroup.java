/*
 * Represents a named object group within one workspace and product module, identified by the
 * wspace-id, pmod and obj-group properties. The group's workspace product module and its member
 * objects are fetched through proxies under the proxies() lock and stored as references. The
 * fetched items are then given this group's workspace, and the member objects are also given the
 * group itself. Renaming the group through setPropertyValue pushes the new name to each member
 * object before the group's own property changes.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbGroupProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;

/**
 * Implements the IWorkspaceGroup interface.
 */
public class WorkspaceGroup extends RepositoryObject implements IWorkspaceGroup
{
    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceGroup.class);

    /**
     * isDefault treats a group as the default one when its obj-group equals this name.
     */
    static final String DEFAULT_NAME = "";

    /**
     * @see com.evrono.scm.repository.impl.RepositoryObject#getPropertySourceType()
     */
    @Override
    public Class<?> getPropertySourceType()
    {
        return IWorkspaceGroup.class;
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#isDefault()
     */
    @Override
    public boolean isDefault()
    {
        return DEFAULT_NAME.equals(getProperty("obj-group").toString());
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#getWorkspace()
     */
    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#getWorkspaceModule()
     */
    @Override
    public IWorkspaceModule getWorkspaceModule() throws Exception
    {
        IWorkspaceModule workspaceModule = (IWorkspaceModule) getReference(IWorkspaceModule.class);
        // Uses a stored workspace module if one is present; otherwise it derives the module from
        // the workspace product module, which is fetched and stored on first use.
        return workspaceModule != null ? workspaceModule : getWorkspaceProductModule().getWorkspaceModule();
    }

    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#getWorkspaceProductModule()
     */
    @Override
    public IWorkspaceProductModule getWorkspaceProductModule() throws Exception
    {
        IWorkspaceProductModule workspaceProductModule = (IWorkspaceProductModule) getReference(IWorkspaceProductModule.class);
        if (workspaceProductModule != null) {
            return workspaceProductModule;
        }
        // The product module is looked up by this group's workspace ID and pmod.
        String workspaceID = getProperty("wspace-id").toString();
        String productModule = getProperty("pmod").toString();
        ResultSetHolder resultSet = new ResultSetHolder();
        rtbWorkspaceProxy workspace = proxies().createAO_rtbWorkspaceProxy();
        try {
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceProductModule(" + workspaceID + "," + productModule + ")");
            synchronized (proxies()) {
                workspace.rtbGetWorkspaceProductModule(workspaceID, productModule, resultSet);
                workspaceProductModule = getRepository().get(WorkspaceProductModule.class, resultSet);
            }
        }
        finally {
            workspace._release();
        }
        putReference(IWorkspaceProductModule.class, workspaceProductModule);
        // The fetched module is stored and given this group's workspace; getWorkspace runs after
        // the proxy is released, outside the lock.
        workspaceProductModule.putReference(IWorkspace.class, getWorkspace());
        return workspaceProductModule;
    }
    
    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#getWorkspaceObjects()
     */
    @Override
    public IWorkspaceObject[] getWorkspaceObjects() throws Exception
    {
        IWorkspaceObject[] workspaceObjects = (IWorkspaceObject[]) getReference(IWorkspaceObject[].class);
        if (workspaceObjects != null) {
            return workspaceObjects;
        }
        String workspaceID = getProperty("wspace-id").toString();
        String productModule = getProperty("pmod").toString();
        String group = getProperty("obj-group").toString();
        ResultSetHolder resultSet = new ResultSetHolder();
        rtbGroupProxy objects = proxies().createAO_rtbGroupProxy();
        try {
            LOGGER.fine("rtbGroupProxy.rtbGetProductModuleGroupObjects(" + workspaceID + "," + productModule + "," + group + ")");
            synchronized (proxies()) {
                // Members are selected by workspace, product module and group name; the leading
                // StringHolder and 0 are passed fresh on each call.
                objects.rtbGetProductModuleGroupObjects(new StringHolder(), 0, workspaceID, productModule, group, resultSet);
                workspaceObjects = getRepository().getArray(WorkspaceObject.class, resultSet);
            }
        }
        finally {
            objects._release();
        }
        putReference(IWorkspaceObject[].class, workspaceObjects);
        // Each member is given this group's workspace and this group as stored references.
        for (IWorkspaceObject workspaceObject : workspaceObjects) {
            workspaceObject.putReference(IWorkspace.class, getWorkspace());
            workspaceObject.putReference(IWorkspaceGroup.class, this);
        }
        return workspaceObjects;
    }
    
    /**
     * @see com.evrono.scm.repository.IWorkspaceGroup#getHistory(IBatch)
     */
    @Override
    public IHistory [] getHistory(IBatch filterBatch) throws Exception
    {
        // History is filtered by this group's workspace, group and product module, and filterBatch
        // is passed straight to RepositoryUtils.queryArray.
        HashMap<String, String> hshData = new HashMap<String, String>();
        hshData.put("wspace-id", getProperty("wspace-id").toString());
        hshData.put("obj-group", getProperty("obj-group").toString());
        hshData.put("pmod", getProperty("pmod").toString());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, hshData, filterBatch);
    }
    
    /**
     * @see com.evrono.scm.repository.impl.RepositoryObject#setPropertyValue(java.lang.Object, java.lang.Object)
     */
    @Override
    public void setPropertyValue(Object id, Object value)
    {
        // Renaming the group also renames every member object, with a wait cursor shown while that
        // runs.
        if ("obj-group".equals(id)) {
            Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
            try {
                // References are cleared first so getWorkspaceObjects fetches the members again.
                // Because super.setPropertyValue has not run yet, that fetch still uses the old
                // group name and so finds the objects to move.
                clearReferences();
                for (IWorkspaceObject workspaceObject : getWorkspaceObjects()) {
                    workspaceObject.setPropertyValue("obj-group", value);
                }
            } catch (Exception ex) {
                // On failure the warning is logged, the cursor is restored and the method returns
                // early, so the group's own obj-group is left unchanged.
                LOGGER.log(Level.WARNING, ex.toString(), ex);
                UIUtils.setCursor(cursor);
                return;
            }
            // The cursor is restored before the group's own property is set.
            UIUtils.setCursor(cursor);
        }
        // Other properties, and a rename whose member updates succeeded, reach the base
        // implementation.
        super.setPropertyValue(id, value);
    }
}
