/*
 * Lists a workspace's security groups under a "Security" node; each group is both a tree child and
 * a security object.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISecurityGroup;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.util.SCMIcon;

public class SecurityGroupsTreeNode extends TreeNode<IWorkspace, ISecurityGroup> implements ISecurityReferences
{
    public final static String LABEL = "Security";
    public final static IPluginImage IMAGE = SCMIcon.SECURITY_GROUPS;

    public SecurityGroupsTreeNode(IWorkspace workspace)
    {
        super(LABEL, IMAGE, IWorkspace.class, workspace, ISecurityGroup.class);
    }

    @Override
    protected ISecurityGroup[] getChildrenImpl() throws Exception
    {
        // Read from the workspace on every call, with no caching in this node.
        return this.getObject().getSecurityGroups();
    }

    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        return this.getObject().getSecurityGroups();
    }
}
