/*
 * Lists the permission entries of a security group under a "Permissions" node and offers the
 * permissions behind them as security objects.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityGroupPermissions;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.util.SCMUtils;

public class SecurityGroupPermissionsTreeNode extends TreeNode<ISecurityGroup, ISecurityGroupPermissions> implements
    ISecurityReferences
{
    public SecurityGroupPermissionsTreeNode(ISecurityGroup securityGroup)
    {
        super("Permissions", SharedIcon.KEYS, ISecurityGroup.class, securityGroup, ISecurityGroupPermissions.class);
    }

    @Override
    protected ISecurityGroupPermissions[] getChildrenImpl() throws Exception
    {
        return this.getObject().getSecurityGroupPermissions();
    }

    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        // The tree shows the group's permission entries, while the security objects are what
        // SCMUtils.getPermissions derives from those same entries.
        return SCMUtils.getPermissions(this.getObject().getSecurityGroupPermissions());
    }
}
