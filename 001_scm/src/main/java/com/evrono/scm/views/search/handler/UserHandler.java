/*
 * Offers the adapted repository's users as choices, wrapped with the input as context, and gives
 * null when the input has no repository.
 */
package com.evrono.scm.views.search.handler;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IUser;
import com.evrono.scm.views.search.SearchFieldHandler;

import org.eclipse.core.runtime.IAdaptable;

public class UserHandler extends SearchFieldHandler
{

    @Override
    protected Object[] getObjectsFor(IAdaptable adapter) throws Exception
    {
        IRepository repository = PluginUtils.adapt(adapter, IRepository.class);
        if (repository != null)
        {
            return wrap(IUser.class, repository.getUsers(), adapter);
        }
        return null;
    }
}
