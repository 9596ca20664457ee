/*
 * Lists the user entries of a security group under a "Users" node and offers the users behind them
 * as security objects.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupUser;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.util.SCMUtils;

public class SecurityGroupUsersTreeNode extends TreeNode<ISecurityGroup, ISecurityGroupUser> implements
    ISecurityReferences
{
    public SecurityGroupUsersTreeNode(ISecurityGroup securityGroup)
    {
        super("Users", SharedIcon.PEOPLE, ISecurityGroup.class, securityGroup, ISecurityGroupUser.class);
    }

    @Override
    protected ISecurityGroupUser[] getChildrenImpl() throws Exception
    {
        return this.getObject().getSecurityGroupUsers();
    }

    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        // The tree shows the group's user entries, while the security objects are what
        // SCMUtils.getUsers derives from those same entries.
        return SCMUtils.getUsers(this.getObject().getSecurityGroupUsers());
    }
}
