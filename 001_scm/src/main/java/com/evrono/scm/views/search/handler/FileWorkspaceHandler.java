/*
 * Provides workspace choices for a search field, limited to workspaces that map to a project.
 * getObjectsFor lists them from the adapted repository, and getObject adapts the input to a
 * workspace. isEnabled turns the field off for the "wspace-id" property when the input adapts to a
 * configuration.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.views.search.SearchFieldHandler;

import java.util.ArrayList;

import org.eclipse.core.runtime.IAdaptable;

public class FileWorkspaceHandler extends SearchFieldHandler
{
	@Override
	protected boolean isEnabled(IAdaptable adaptable)
	{
		// Any other property name stays enabled whatever the input.
		return !(getPropertyName().equals("wspace-id") && 
				PluginUtils.adapt(adaptable, IConfiguration.class) != null);
	}
	
    @Override
    protected Object getObject(IAdaptable adapter)
    {
    	return PluginUtils.adapt(adapter, IWorkspace.class);
    }
 
	@Override
	protected Object[] getObjectsFor(IAdaptable adaptable) throws Exception
	{
		IRepository repository = PluginUtils.adapt(adaptable, IRepository.class);
		// Without a repository the method returns null, not an empty array.
		if (repository != null)
		{
			ArrayList<IWorkspace> workspaces = new ArrayList<IWorkspace>();
			// check to see which workspaces have project mappings and can
			// contain physical objects
			for (IWorkspace workspace : repository.getWorkspaces())
			{
				if (ResourceManager.getProject(workspace) != null)
				{
					workspaces.add(workspace);
				}
			}
			// Keeps the repository's workspace order and wraps the filtered array with the
			// adaptable as context.
			return wrap(IWorkspace.class, workspaces.toArray(new IWorkspace[workspaces.size()]), adaptable);
		}
		return null;
	}
}
