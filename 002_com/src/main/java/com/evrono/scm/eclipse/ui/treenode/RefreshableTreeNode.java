package com.evrono.scm.eclipse.ui.treenode;

import com.evrono.scm.eclipse.ui.action.refresh.Refreshable;

/**
 * Implements a IRefreshable ChangableTreeNode
 */
public class RefreshableTreeNode
    extends ChangableTreeNode
    implements Refreshable
{
    /**
     * Constructs a RefreshableTreeNode
     * 
     * @param object The object associated with this TreeNode.
     */
    public RefreshableTreeNode(Object object)
    {
        super(object);
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.action.refresh.Refreshable#refresh()
     */
    @Override
    public void refresh()
    {
        // A refresh is reported only as a change event. Listeners on the node decide what to
        // reload.
        fireChange();
    }
}
