/*
 * Tree node for a schema database whose children are that database's sequences, shown with the
 * sequence icon.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaSequence;
import com.evrono.scm.util.SCMIcon;

/**
 * One per Sequence set
 */
class SchemaSequencesTreeNode extends TreeNode<ISchemaDatabase, ISchemaSequence> {

    /**
     * Constructs an SchemaSequencesTreeNode
     * @param schemaDatabase
     */
    SchemaSequencesTreeNode(ISchemaDatabase schemaDatabase) {
        super(SCMIcon.SEQUENCE, ISchemaDatabase.class, schemaDatabase, ISchemaSequence.class);
    }

    /**
     * @return the children
     * @throws Exception
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getChildrenImpl()
     */
    @Override
    protected ISchemaSequence[] getChildrenImpl() throws Exception {
        // The sequences are read from the database on each call, and any exception from
        // getSequences propagates to the caller.
        return this.getObject().getSequences();
    }

}
