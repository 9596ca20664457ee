package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IDatabaseTable;
import com.evrono.scm.repository.IDatabaseTableTrigger;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMIcon;

/**
 * Implements a triggers container tree node for a database table.
 *
 * @see com.evrono.scm.eclipse.ui.treenode.TreeNode
 */
public class TriggersTreeNode extends TreeNode<IWorkspaceObject, IDatabaseTableTrigger> {

    // Data
    private IDatabaseTable databaseTable;

    /**
     * Constructor
     * 
     * @param workspaceObject The workspace object to which this container belongs
     * @param databaseTable The database table to which the new container belongs
     */
    public TriggersTreeNode(IWorkspaceObject workspaceObject, IDatabaseTable databaseTable) {
        // The workspace object is the parent of this node. The children come from the separate
        // table, which must not be null because hasChildren dereferences it.
        super(SCMIcon.TABLE_TRIGGER, IWorkspaceObject.class, workspaceObject, IDatabaseTableTrigger.class);
        this.databaseTable = databaseTable;
    }

    /**
     * Determines whether this tree node has children.
     * 
     * @return true or false
     */
    @Override
    public boolean hasChildren() {
        // The answer comes from hasDatabaseTableTriggers, without calling getChildrenImpl or
        // getDatabaseTableTriggers.
        return databaseTable.hasDatabaseTableTriggers();
    }

    /**
     * Gets the children nodes in the container
     * 
     * @return The children of the container
     * @throws java.lang.Exception
     */
    @Override
    protected IDatabaseTableTrigger[] getChildrenImpl() throws Exception {
        return databaseTable.getDatabaseTableTriggers();
    }
}
