/*
 * Tree node that lists one table's indexes as its children under a workspace object; the child
 * check and the child array are both answered by the table passed to the constructor.
 */
package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableIndex;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMIcon;

public class IndexesTreeNode extends TreeNode<IWorkspaceObject, IDatabaseTableIndex>
{
    /**
     * Only read by hasChildren and getChildrenImpl; it is set once in the constructor.
     */
    private IDatabaseTable databaseTable;

    public IndexesTreeNode(IWorkspaceObject workspaceObject, IDatabaseTable databaseTable)
    {
        super(SCMIcon.INDEX, IWorkspaceObject.class, workspaceObject, IDatabaseTableIndex.class);
        this.databaseTable = databaseTable;
    }

    public boolean hasChildren()
    {
        return databaseTable.hasDatabaseTableIndexes();
    }

    @Override
    protected IDatabaseTableIndex[] getChildrenImpl() throws Exception
    {
        return databaseTable.getDatabaseTableIndexes();
    }
}
