package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * The tree node representation of a setup
 * Modules, Products, and Subtypes
 */
public class SetupTreeNode extends TreeNode<IRepository, ITreeNode>
{
    /* Label used for this item */
    public static final String LABEL = "Setup";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.SETUP;

    /**
     * Construct SetupTreeNode
     * 
     * @param repository The parent
     */
    public SetupTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, ITreeNode.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ITreeNode[] getChildrenImpl() throws Exception
    {
        // Each call builds new child nodes in the fixed order modules, products, subtypes. All
        // three wrap the same repository, so each fetches its own list from it.
        ArrayList<ITreeNode> nodes = new ArrayList<ITreeNode>();
        nodes.add(new ModulesTreeNode(getObject()));
        nodes.add(new ProductsTreeNode(getObject()));
        nodes.add(new SubTypesTreeNode(getObject()));
        return nodes.toArray(new ITreeNode[nodes.size()]);
    }
}
