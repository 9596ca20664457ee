package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.repository.ISchemaTableTrigger;
import com.evrono.scm.util.SCMIcon;

/**
 * One per Table Trigger set
 */
class SchemaTableTriggersTreeNode extends TreeNode<ISchemaTable, ISchemaTableTrigger> {
    
    /**
     * Constructs a SchemaTableTriggersTreeNode
     * @param schemaTable
     */
    SchemaTableTriggersTreeNode(ISchemaTable schemaTable) {
        // A tree node holding a schema table, shown with the trigger icon. Its children are that
        // table's triggers.
        super(SCMIcon.TABLE_TRIGGER, ISchemaTable.class, schemaTable, ISchemaTableTrigger.class);
    }
    
    /**
     * @return the children
     * @throws Exception
     * @see com.evrono.scm.eclipse.ui.treenode.ITreeNode#getChildrenImpl()
     */
    @Override
    protected ISchemaTableTrigger[] getChildrenImpl() throws Exception {
        // Re-read from the table each time children are requested, so a refresh shows current
        // triggers.
        return this.getObject().getTriggers();
    }
}
