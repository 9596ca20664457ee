/*
 * Shows a repository's security branch as a tree node with two fixed children, a permissions node
 * and a users node, both built over the same repository. It also answers security-object queries
 * by gathering the security objects of those two children into one array. That gathering depends
 * on the children coming back in the order getChildrenImpl adds them.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.ITreeNode;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.util.SCMIcon;

import java.util.ArrayList;

/**
 * The tree node representation of security
 * Permissions and Users
 */
public class SecurityTreeNode extends TreeNode<IRepository, ITreeNode> implements ISecurityReferences
{
    /* Label used for this item */
    public static final String LABEL = "Security";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SCMIcon.SECURITY;

    /**
     * Construct SecurityTreeNode
     * 
     * @param repository The parent
     */
    public SecurityTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, ITreeNode.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected ITreeNode[] getChildrenImpl() throws Exception
    {
        ArrayList<ITreeNode> nodes = new ArrayList<ITreeNode>();
        // Permissions must stay first and users second, because getSecurityObjects casts child 0
        // and child 1 to these types. Reordering them would throw a ClassCastException.
        nodes.add(new PermissionsTreeNode(getObject()));
        nodes.add(new UsersTreeNode(getObject()));
        return nodes.toArray(new ITreeNode[nodes.size()]);
    }

    /**
     * @see com.evrono.scm.repository.ISecurityReferences#getSecurityObjects()
     */
    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        ArrayList<ISecurityObject> securityObjects = new ArrayList<ISecurityObject>();
        PermissionsTreeNode permissions = (PermissionsTreeNode)getChildren()[0];
        // Permission objects go into the result ahead of user objects, so the returned array keeps
        // that order.
        JavaUtils.addAll(securityObjects, permissions.getSecurityObjects());
        UsersTreeNode users = (UsersTreeNode)getChildren()[1];
        JavaUtils.addAll(securityObjects, users.getSecurityObjects());
        // If both children return nothing, this gives an empty array rather than null.
        return securityObjects.toArray(new ISecurityObject[securityObjects.size()]);
    }
}
