package com.evrono.scm.views.schema;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.IDatabase;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMIcon;

/**
 * Implements a database sequence container tree node for a database.
 *
 * @see com.evrono.scm.eclipse.ui.treenode.TreeNode
 */
public class SequencesTreeNode extends TreeNode<IWorkspaceObject, IDatabaseSequence> {

    // Data
    private IDatabase database;

    /**
     * Constructor
     * 
     * @param workspaceObject The workspace object to which this container belongs
     * @param database The database to which the new container belongs
     */
    public SequencesTreeNode(IWorkspaceObject workspaceObject, IDatabase database) {
        // The workspace object is the parent of this node. The children come from the separate
        // database, which must not be null because hasChildren dereferences it.
        super(SCMIcon.SEQUENCE, IWorkspaceObject.class, workspaceObject, IDatabaseSequence.class);
        this.database = database;
    }

    /**
     * Determines whether this tree node has children.
     * 
     * @return true or false
     */
    @Override
    public boolean hasChildren() {
        // The answer comes from hasDatabaseSequences, without calling getChildrenImpl or
        // getDatabaseSequences.
        return database.hasDatabaseSequences();
    }

    /**
     * Gets the children nodes in the container
     * 
     * @return The children of the container
     * @throws java.lang.Exception
     */
    @Override
    protected IDatabaseSequence[] getChildrenImpl() throws Exception {
        return database.getDatabaseSequences();
    }
}
