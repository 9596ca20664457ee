/*
 * Offers every workspace of the adapted repository without filtering, and adapts the input to a
 * workspace for the current value. isEnabled turns the field off for the "wspace-id" property when
 * the input adapts to a configuration.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class WorkspaceHandler extends SearchFieldHandler
{
    @Override
	protected boolean isEnabled(IAdaptable adaptable)
	{
		// Disabled only when both conditions hold; any other property name stays enabled.
		return !(getPropertyName().equals("wspace-id") && 
				PluginUtils.adapt(adaptable, IConfiguration.class) != null);
	}

    @Override
    protected Object getObject(IAdaptable adapter)
    {
        return PluginUtils.adapt(adapter, IWorkspace.class);
    }

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
        IRepository repository = PluginUtils.adapt(adapter, IRepository.class);
        if (repository != null)
        {
            return wrap(IWorkspace.class, repository.getWorkspaces(), adapter);
        }
        // Returns null when the input has no repository.
        return null;
    }
}
