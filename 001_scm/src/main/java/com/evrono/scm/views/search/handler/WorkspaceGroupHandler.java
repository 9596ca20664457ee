/*
 * Offers the workspace groups of the adapted workspace product module as choices and adapts the
 * input to a workspace group for the current value. It gives null when no module can be adapted.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class WorkspaceGroupHandler extends SearchFieldHandler
{

    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, IWorkspaceGroup.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
        IWorkspaceProductModule wpm = PluginUtils.adapt(adapter, IWorkspaceProductModule.class);
        return wpm != null ? wrap(IWorkspaceGroup.class, wpm.getWorkspaceGroups(), adapter) : null;
    }
}
