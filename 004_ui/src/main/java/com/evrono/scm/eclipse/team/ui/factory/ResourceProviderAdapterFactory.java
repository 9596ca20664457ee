/*
 * Adapts a compare IResourceProvider to the IResource it holds by calling getResource; any other
 * requested type gives null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;

import org.eclipse.compare.IResourceProvider;
import org.eclipse.core.resources.IResource;

public class ResourceProviderAdapterFactory extends AdapterFactory<IResourceProvider>
{
    public ResourceProviderAdapterFactory()
    {
        super(IResourceProvider.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IResource.class };
    }

    @Override
    public Object adapt(IResourceProvider resourceProvider, Class<?> adapter)
    {
        if (IResource.class == adapter)
        {
            // Whatever getResource returns, null included, is passed straight back.
            return resourceProvider.getResource();
        }
        return null;
    }
}
