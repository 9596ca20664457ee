package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IWorkspace;

import org.eclipse.core.runtime.IAdaptable;

public class FileWorkspaceProductModuleHandler extends WorkspaceProductModuleHandler 
{
	/**
	 * Returns null without a workspace even where the parent could list modules from a product or
	 * repository.
	 */
	@Override
	protected Object[] getObjectsFor(IAdaptable adaptable)	throws Exception
	{
		// Only offer product modules when a workspace is available; the
		// parent handler then resolves them.
		return PluginUtils.adapt(adaptable, IWorkspace.class) != null ? super.getObjectsFor(adaptable) : null;
	}
}
