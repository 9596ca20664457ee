/*
 * Groups a schema table's indexes under one tree node with the index icon; getChildrenImpl returns
 * the table's indexes as the node's children.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.util.SCMIcon;

class SchemaIndexesTreeNode extends TreeNode<ISchemaTable, ISchemaIndex> {

    SchemaIndexesTreeNode(ISchemaTable schemaTable) {
        super(SCMIcon.INDEX, ISchemaTable.class, schemaTable, ISchemaIndex.class);
    }

    @Override
    protected ISchemaIndex[] getChildrenImpl() throws Exception {
        return (getObject()).getIndexes();
    }
    
}
