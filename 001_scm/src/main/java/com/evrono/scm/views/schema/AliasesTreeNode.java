/*
 * Tree node that lists one database's aliases as its children under a workspace object; both
 * whether children exist and the child array itself come from the database passed to the
 * constructor.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMIcon;

public class AliasesTreeNode extends TreeNode<IWorkspaceObject, IDatabaseAlias>
{
    /**
     * Only read by the two child queries below; it is never reassigned after construction.
     */
    private IDatabase database;

    public AliasesTreeNode(IWorkspaceObject workspaceObject, IDatabase database)
    {
        super(SCMIcon.ALIAS, IWorkspaceObject.class, workspaceObject, IDatabaseAlias.class);
        this.database = database;
    }

    public boolean hasChildren()
    {
        return database.hasDatabaseAliases();
    }

    @Override
    protected IDatabaseAlias[] getChildrenImpl() throws Exception
    {
        return database.getDatabaseAliases();
    }
}
