/*
 * Shows a workspace's products as the children of a tree node, and also offers them through the
 * workspace-product references interface. getChildrenImpl delegates to getWorkspaceProducts, which
 * asks the node's IWorkspace object, so both paths return the same array and pass on any exception
 * raised while fetching it.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductReferences;
import com.evrono.scm.util.SCMIcon;

/**
 * Represents a TreeNode for Workspace Products
 */
public class WorkspaceProductsTreeNode extends
        TreeNode<IWorkspace, IWorkspaceProduct> implements
        IWorkspaceProductReferences {

    public static final String LABEL = "Products";
    public static final IPluginImage IMAGE = SCMIcon.WORKSPACE_PRODUCT;

    public WorkspaceProductsTreeNode(IWorkspace workspace) {
        super(LABEL, IMAGE, IWorkspace.class, workspace, IWorkspaceProduct.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IWorkspaceProduct[] getChildrenImpl() throws Exception {
        // Routing through the public method keeps the tree children and the reference lookup
        // identical.
        return getWorkspaceProducts();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IWorkspaceProduct[] getWorkspaceProducts() throws Exception {
        return getObject().getWorkspaceProducts();
    }
}
