/*
 * Shows a workspace's source workspaces as children. For source-product queries it flattens the
 * source products of each of those source workspaces into a single array.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISourceProduct;
import com.evrono.scm.repository.ISourceProductReferences;
import com.evrono.scm.repository.ISourceWorkspace;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * The tree node representation of source workspaces
 */
public class SourceWorkspacesTreeNode extends TreeNode<IWorkspace, ISourceWorkspace> implements
    ISourceProductReferences
{
    /* Label used for this item */
    public static final String LABEL = "Sources";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.SOURCES;

    /**
     * Construct SourceWorkspacesTreeNode
     * 
     * @param workspace The parent
     */
    public SourceWorkspacesTreeNode(IWorkspace workspace)
    {
        super(LABEL, IMAGE, IWorkspace.class, workspace, ISourceWorkspace.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ISourceWorkspace[] getChildrenImpl() throws Exception
    {
        return getObject().getSourceWorkspaces();
    }

    /**
     * @see com.evrono.scm.repository.ISourceProductReferences#getSourceProducts()
     */
    @Override
    public ISourceProduct[] getSourceProducts() throws Exception
    {
        ArrayList<ISourceProduct> sourceProducts = new ArrayList<ISourceProduct>();
        // This calls getChildrenImpl directly rather than getChildren, so the source workspaces
        // are fetched from the workspace again on every query.
        for (ISourceWorkspace sourceWorkspace : getChildrenImpl())
        {
            // Products are added workspace by workspace, keeping each workspace's own order. A
            // product reached through two source workspaces appears twice, because nothing removes
            // duplicates.
            for (ISourceProduct sourceProduct : sourceWorkspace.getSourceProducts())
            {
                sourceProducts.add(sourceProduct);
            }
        }
        // The result is an empty array, not null, when there are no source workspaces or none of
        // them has products.
        return sourceProducts.toArray(new ISourceProduct[sourceProducts.size()]);
    }
}
