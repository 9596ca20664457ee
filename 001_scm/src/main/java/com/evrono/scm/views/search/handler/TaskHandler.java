/*
 * Offers the adapted workspace's tasks as choices and adapts the input to a task for the current
 * value. Input without a workspace gives null instead of choices.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class TaskHandler extends SearchFieldHandler
{

    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, ITask.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
    	 IWorkspace workspace = PluginUtils.adapt(adapter, IWorkspace.class);
    	 return workspace != null ? wrap(ITask.class, workspace.getTasks(), adapter) : null;
    }
}
