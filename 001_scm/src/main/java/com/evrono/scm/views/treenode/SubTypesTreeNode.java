package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISubType;
import com.evrono.scm.util.SCMIcon;

/**
 * The tree node representation of subtypes
 */
public class SubTypesTreeNode extends TreeNode<IRepository, ISubType>
{
    /* Label used for this item */
    public static final String LABEL = "Subtypes";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.SUBTYPE;

    /**
     * Construct SubTypesTreeNode
     * 
     * @param repository The parent
     */
    public SubTypesTreeNode(IRepository repository)
    {
        // The label and icon are fixed, and the children are typed ISubType.
        super(LABEL, IMAGE, IRepository.class, repository, ISubType.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ISubType[] getChildrenImpl() throws Exception
    {
        // Subtypes are read from the repository on each call. An empty array gives a node with no
        // children.
        return getObject().getSubTypes();
    }
}
