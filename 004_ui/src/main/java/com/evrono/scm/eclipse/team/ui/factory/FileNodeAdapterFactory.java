/*
 * Adapts an IRTBFileNode to a compare element, to an editor input, or to itself as an IRTBNode.
 * Each compare or editor request wraps the node in a new object, and any other requested type
 * gives null.
 */
package com.evrono.scm.eclipse.team.ui.factory;

import com.evrono.scm.eclipse.adapter.AdapterFactory;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.actions.FileNodeEditorInput;
import com.evrono.scm.eclipse.team.ui.actions.compare.ComparableFileNode;

import org.eclipse.compare.ITypedElement;
import org.eclipse.ui.IEditorInput;

/**
 * Adapts an RTBFileNode to other useful types.
 */
public class FileNodeAdapterFactory extends AdapterFactory<IRTBFileNode>
{
    /**
     * Constructor
     */
    public FileNodeAdapterFactory()
    {
        super(IRTBFileNode.class);
    }

    @Override
    public Class<?>[] getAdapterList()
    {
        return new Class[] { ITypedElement.class, IEditorInput.class, IRTBNode.class };
    }

    @Override
    public Object adapt(IRTBFileNode fileNode, Class<?> adapter) throws Exception
    {
        if (ITypedElement.class == adapter)
        {
            return new ComparableFileNode(fileNode);
        }
        else if (IEditorInput.class == adapter)
        {
            return new FileNodeEditorInput(fileNode);
        }
        else if (IRTBNode.class == adapter)
        {
            // No wrapping is needed because the file node already serves as the IRTBNode. Unlike
            // in FolderNodeAdapterFactory, the node is returned as received, without a
            // Globber.unGlob step.
            return fileNode;
        }
        return null;
    }
}
