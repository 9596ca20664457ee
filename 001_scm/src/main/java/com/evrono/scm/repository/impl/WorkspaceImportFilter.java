/*
 * Represents a workspace-import filter record in the rtbImpfilter table and resolves its related
 * task, release, workspace and import set when asked. The task and release lookups each check the
 * reference cache first, then query the repository by their number plus the source workspace id,
 * and cache the answer so that later calls skip the query. A number of zero means there is no task
 * or release, and null is returned without any query.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImports;

import java.util.HashMap;

public class WorkspaceImportFilter extends CachedObject implements IWorkspaceImportFilter
{
    public WorkspaceImportFilter()
    {
        super(RTB.rtbImpfilter);
    }

    @Override
    public ITask getTask() throws Exception
    {
        ITask task = (ITask) getReference(ITask.class);
        if (task != null)
        {
            return task;
        }
        // A task number of zero returns null before any query runs, so nothing is cached and each
        // call repeats this cheap property check.
        int taskNumber = getProperty("task-num").toInt();
        if (taskNumber == 0)
        {
            return null;
        }
        HashMap<String, Object> queryData = new HashMap<String, Object>();
        // The task is keyed by src-wspace-id rather than wspace-id, so it is looked up in the
        // source workspace of the import.
        queryData.put("task-num", taskNumber);
        queryData.put("wspace-id", getProperty("src-wspace-id").toString());
        task = RepositoryUtils.query(getRepository(), RTB.rtbTask, queryData);
        putReference(ITask.class, task);
        return task;
    }

    @Override
    public IRelease getRelease() throws Exception
    {
        IRelease release = (IRelease) getReference(IRelease.class);
        if (release != null)
        {
            return release;
        }
        // Same pattern as getTask: a release number of zero short-circuits to null, and otherwise
        // the release is looked up in the source workspace.
        int releaseNumber = getProperty("release-num").toInt();
        if (releaseNumber == 0)
        {
            return null;
        }
        HashMap<String, Object> queryData = new HashMap<String, Object>();
        queryData.put("release-num", releaseNumber);
        queryData.put("wspace-id", getProperty("src-wspace-id").toString());
        release = RepositoryUtils.query(getRepository(), RTB.rtbRelease, queryData);
        putReference(IRelease.class, release);
        return release;
    }

    @Override
    public IWorkspaceImports getWorkspaceImports() throws Exception
    {
        // The import set and the workspace both resolve through this filter's own wspace-id,
        // unlike the task and release above.
        return RepositoryUtils.getWorkspaceImports(this, "wspace-id");
    }

    @Override
    public IWorkspace getWorkspace() throws Exception
    {
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }
}
