/*
 * Offers the releases of the adapted workspace as choices and adapts the input to a release for
 * the current value. Input without a workspace gives null instead of choices.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class ReleaseHandler extends SearchFieldHandler
{

    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, IRelease.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
    	 IWorkspace workspace = PluginUtils.adapt(adapter, IWorkspace.class);
    	 return workspace != null ? wrap(IRelease.class, workspace.getReleases(null), adapter) : null;
    }
}
