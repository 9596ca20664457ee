package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBEntity;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.server.IRTBRevision;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.team.ui.views.history.RTBHistoryPageSource;

import org.eclipse.team.ui.history.IHistoryPageSource;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Adapts any IRTBNode to workbench and history-page helpers, to entity, file-node or folder-node
 * views of itself, or to its revision. The workbench adapter and the history page source are
 * shared instances, the same for every node. Any other requested type gives null.
 */
public class NodeAdapterFactory extends AdapterFactory<IRTBNode>
{
    public NodeAdapterFactory()
    {
        super(IRTBNode.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { IHistoryPageSource.class, IRTBEntity.class, IRTBFileNode.class, IRTBFolderNode.class,
                IRTBRevision.class, IWorkbenchAdapter.class };
    }

    @Override
    public Object adapt(IRTBNode node, Class<?> adapter) throws Exception
    {
        if (IWorkbenchAdapter.class == adapter)
        {
            return RTBWorkbenchAdapter.getInstance();
        }
        else if (IHistoryPageSource.class == adapter)
        {
            return RTBHistoryPageSource.getInstance();
        }
        else if (IRTBEntity.class == adapter)
        {
            return node;
        }
        else if (IRTBFileNode.class == adapter && node instanceof IRTBFileNode)
        {
            return node;
        }
        else if (IRTBFolderNode.class == adapter && node instanceof IRTBFolderNode)
        {
            return node;
        }
        else if (IRTBRevision.class == adapter)
        {
            // Asks the node for its revision, the same call RTBDecoratorProperty.getLabel uses to
            // find a node's branch name.
            return node.getRevision();
        }
        return null;
    }
}
