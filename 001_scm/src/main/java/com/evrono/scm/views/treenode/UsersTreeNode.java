/*
 * Lists a repository's users as children. For security queries it returns a single user-creation
 * object over the repository whose User-id is "*", rather than the listed users.
 */
package com.evrono.scm.views.treenode;

import com.evrono.scm.actions.create.user.CreateUser;
import com.evrono.scm.eclipse.plugin.IPluginImage;
import com.evrono.scm.eclipse.ui.image.SharedIcon;
import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ISecurityObject;
import com.evrono.scm.repository.ISecurityReferences;
import com.evrono.scm.repository.IUser;

/**
 * The tree node representation of users
 */
public class UsersTreeNode extends TreeNode<IRepository, IUser> implements ISecurityReferences
{
    /* Label used for this item */
    public static final String LABEL = "Users";
    /* Image used for this item */
    public static final IPluginImage IMAGE = SharedIcon.PEOPLE;

    /**
     * Construct UsersTreeNode
     * 
     * @param repository The parent
     */
    public UsersTreeNode(IRepository repository)
    {
        super(LABEL, IMAGE, IRepository.class, repository, IUser.class);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.treenode.TreeNode#getChildrenImpl()
     */
    @Override
    protected IUser[] getChildrenImpl() throws Exception
    {
        return getObject().getUsers();
    }

    /**
     * @see com.evrono.scm.repository.ISecurityReferences#getSecurityObjects()
     */
    @Override
    public ISecurityObject[] getSecurityObjects() throws Exception
    {
        // The result always holds exactly one object, however many users the repository has, and
        // it is not built from the child nodes.
        CreateUser allUsers = new CreateUser(getObject());
        allUsers.getProperty("User-id").set("*");
        return new ISecurityObject[] { allUsers };
    }
}
