/*
 * Lists a repository's permissions under a "Permissions" node and also offers them as the node's
 * security objects through ISecurityReferences.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IPermissions;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;

public class PermissionsTreeNode extends TreeNode<IRepository, IPermissions> implements ISecurityReferences
{
    public final static String LABEL = "Permissions";
    public final static IPluginImage IMAGE = SharedIcon.KEYS;

    public PermissionsTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, IPermissions.class);
    }

    @Override
    protected IPermissions[] getChildrenImpl() throws Exception
    {
        // Both this and getSecurityObjects return the repository's permissions, so the tree
        // children double as the security objects.
        return this.getObject().getPermissions();
    }

    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        return this.getObject().getPermissions();
    }
}
