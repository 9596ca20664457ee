/*
 * Adapts an IRTBFolderNode to an ExplorerNode, a compare element or an IRTBNode. The ExplorerNode
 * is built from the node as received. The other two types first pass the node through
 * Globber.unGlob and use that result.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.proxy.Globber;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.actions.compare.ComparableFolderNode;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerNode;

import org.eclipse.compare.ITypedElement;

public class FolderNodeAdapterFactory extends AdapterFactory<IRTBFolderNode>
{
    public FolderNodeAdapterFactory()
    {
        super(IRTBFolderNode.class, true);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { ExplorerNode.class, ITypedElement.class, IRTBNode.class };
    }

    @Override
    public Object adapt(IRTBFolderNode folderNode, Class<?> adapter)
    {
        // note that we don't need the "live" folder node until the very end
        if (ExplorerNode.class == adapter)
        {
            return new ExplorerNode(folderNode);
        }
        // now we need the "live" folder node
        folderNode = Globber.unGlob(IRTBFolderNode.class, folderNode);
        if (ITypedElement.class == adapter)
        {
            return new ComparableFolderNode(folderNode);
        }
        else if (IRTBNode.class == adapter)
        {
            // Returns the unGlobbed node, not the one passed in.
            return folderNode;
        }
        return null;
    }
}
