package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.RTBRepositoryProvider;
import com.evrono.scm.eclipse.team.ui.views.history.RTBHistoryPageSource;

import org.eclipse.team.ui.history.IHistoryPageSource;

/**
 * Adapts the RTB repository provider to the shared RTBHistoryPageSource, the same instance
 * NodeAdapterFactory returns for nodes, so project-level and node-level history requests get one
 * page source.
 */
public class RTBRepositoryProviderAdapterFactory extends AdapterFactory<RTBRepositoryProvider>
{
    public RTBRepositoryProviderAdapterFactory()
    {
        super(RTBRepositoryProvider.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IHistoryPageSource.class };
    }

    @Override
    public Object adapt(RTBRepositoryProvider rtbRepositoryProvider, Class<?> adapter)
    {
        if (IHistoryPageSource.class == adapter)
        {
            return RTBHistoryPageSource.getInstance();
        }
        return null;
    }
}
