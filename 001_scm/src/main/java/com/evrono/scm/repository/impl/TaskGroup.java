/*
 * Represents a task group record, tied to a workspace by wspace-id. getTasks asks the server once
 * for the group's tasks and caches the array on the group. update normalises the group directory
 * before saving and then refreshes propaths for the repository's active task.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.proxy.rtbTaskGroupProxy;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TaskGroup extends CachedObject implements ITaskGroup
{
    private static final Logger LOGGER = LoggerUtils.getLogger(TaskGroup.class);

    public TaskGroup()
    {
        super(RTB.rtbTaskGroup);
    }

    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    public ITask[] getTasks() throws Exception
    {
        // Return tasks in taskgroup
        ITask[] tasks = (ITask[]) this.getReference(ITask[].class);
        // Once fetched, the array is served from the cache on every later call.
        if (tasks != null) return tasks;
        String wspaceID = getProperty("wspace-id").toString();
        String taskGroup = getProperty("tgrp").toString();
        ResultSetHolder resultSetHolder = new ResultSetHolder();
        rtbTaskGroupProxy proxy = proxies().createAO_rtbTaskGroupProxy();
        try
        {
            LOGGER.fine("rtbTaskGroupProxy.rtbGetTaskGroupTasks(" + wspaceID + "," + taskGroup + ")");
            synchronized (proxies())
            {
                // The group is selected by workspace id and by the group name in tgrp.
                proxy.rtbGetTaskGroupTasks(new StringHolder(), 0, wspaceID, taskGroup, resultSetHolder);
                tasks = (ITask[]) getRepository().getArray(Task.class, resultSetHolder);
            }
        }
        finally
        {
            proxy._release();
        }
        // Cached only after a successful call; if the call throws, nothing is stored.
        putReference(ITask[].class, tasks);
        return tasks;
    }

    /**
     * Prepare a new TaskGroup by normalizing the directory separators
     */
    protected void doDirectoryCheck()
    {
        IProperty directory = getProperty("tgrp-directory");
        // Backslashes become forward slashes, e.g. src\app becomes src/app, while a path with
        // forward slashes is left unchanged.
        directory.set(directory.toString().replace('\\', '/'));
    }

    public void update() throws Exception
    {
        doDirectoryCheck();
        super.update();
        try
        {
            // The active task is looked up in the whole repository, so it need not belong to this
            // group; with no active task nothing is refreshed, and failures are reported without
            // failing the update.
            ITask task = SCMUtils.getActiveTask(getRepository());
            if (task != null) OEUtils.updatePropaths(getWorkspace(), task);
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

}
