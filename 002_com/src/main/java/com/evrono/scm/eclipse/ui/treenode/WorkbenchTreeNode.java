package com.evrono.scm.eclipse.ui.treenode;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * A wrapper class for implementing support for getting IWorkbenchLabelProvider
 * on a ITreeNode
 */
public class WorkbenchTreeNode
    extends RefreshableTreeNode
    implements IAdaptable
{
    /**
     * Constructs a WorkbenchTreeNode
     * 
     * @param object The object associated with this TreeNode.
     */
    public WorkbenchTreeNode(Object object)
    {
        super(object);
    }
    
    /**
     * Asks the platform adapter manager for an adapter first. If none is found and
     * the requested type is IWorkbenchAdapter, this method will return
     * a IWorkbenchAdapter that knows how to deal with ITreeNode.
     * 
     * @param type the type of adapter to return
     * @return an object castable to the given type, or
     * <code>null</code> if this object does not have an
     * adapter for the given type
     */
    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public Object getAdapter(Class type)
    {
        // Adapters registered for this node's class are asked first and take precedence over the
        // fallback.
        Object result = Platform.getAdapterManager().getAdapter(this, type);
        // The check is isAssignableFrom, so it matches IWorkbenchAdapter and any of its
        // supertypes, Object included.
        if ((result == null) && IWorkbenchAdapter.class.isAssignableFrom(type))
        {
            // A single shared adapter instance serves every node.
            result = TreeNodeWorkbenchAdapter.INSTANCE;
        }
        return result;
    }
}
