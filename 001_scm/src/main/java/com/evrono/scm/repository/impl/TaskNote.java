/*
 * One note of a task, built by Task.getNotes, which links it to its task; the workspace is reached
 * through that task.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IWorkspace;

public class TaskNote extends CachedObject implements ITaskNote
{
    private IContext context = null;

    public TaskNote()
    {
        super(RTB.rtbTaskNote);
    }

    public ITask getTask() throws Exception
    {
        return (ITask) getReference(ITask.class);
    }

    public IWorkspace getWorkspace() throws Exception
    {
        return getTask().getWorkspace();
    }

}
