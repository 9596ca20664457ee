/*
 * Adapts a compare DiffNode to a workspace IResource by asking the node for its SyncInfo and
 * returning that SyncInfo's local resource.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;

import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.team.core.synchronize.SyncInfo;

public class DiffNodeAdapterFactory extends AdapterFactory<DiffNode>
{
    public DiffNodeAdapterFactory()
    {
        super(DiffNode.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class<?>[] { IResource.class };
    }

    @Override
    public Object adapt(DiffNode diffNode, Class<?> adapter)
    {
        // Only DiffNode instances that are also IAdaptable can answer. A plain DiffNode, a missing
        // SyncInfo, or any other requested type gives null.
        if (IResource.class == adapter && diffNode instanceof IAdaptable)
        {
            IAdaptable adaptable = (IAdaptable) diffNode;
            SyncInfo syncInfo = (SyncInfo) adaptable.getAdapter(SyncInfo.class);
            return syncInfo == null ? null : syncInfo.getLocal();
        }
        return null;
    }
}
