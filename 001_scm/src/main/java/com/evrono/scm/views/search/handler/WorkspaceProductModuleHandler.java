package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public class WorkspaceProductModuleHandler extends ProductModuleHandler
{
    @Override
    protected Object getObject(IAdaptable adapter)
    {
    	// First get the workspace product module. If we can't then use our parent
    	// to get the product module.
    	IWorkspaceProductModule wpm = PluginUtils.adapt(adapter, IWorkspaceProductModule.class);
    	return wpm != null ? wpm : super.getObject(adapter);
    }

    /**
     * The order of precedence is workspace product, then workspace, then the parent's product and
     * repository lookup. An adaptable that adapts to several of these gets the first match.
     */
    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
    	IWorkspaceProduct wp = PluginUtils.adapt(adapter, IWorkspaceProduct.class);
    	if (wp != null)
    	{
    		// Use the workspace product modules of the workspace product
    		return wrap(IWorkspaceProductModule.class, wp.getWorkspaceProductModules(), adapter);
    	}

		IWorkspace workspace = PluginUtils.adapt(adapter, IWorkspace.class);
		if (workspace != null)
		{
			// Collect the workspace product modules of all workspace
			// products directly under the workspace
			List<IWorkspaceProductModule> list = new ArrayList<IWorkspaceProductModule>();
			for (IWorkspaceProduct aWp : workspace.getWorkspaceProducts())
			{
				JavaUtils.addAll(list, aWp.getWorkspaceProductModules());
			}
			// Modules are joined in workspace product order, and an empty array is possible.
			return wrap(IWorkspaceProductModule.class, list.toArray(new IWorkspaceProductModule[list.size()]), adapter);
		}
		
    	// Otherwise fall back to our parent.
    	return super.getObjectsFor(adapter);
    }
}
