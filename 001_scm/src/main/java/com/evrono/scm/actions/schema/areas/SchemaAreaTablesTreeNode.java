/*
 * Tree node under a schema area whose children are its tables, copied into an array at
 * construction, so later area changes need a new node.
 */
package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.util.SCMIcon;

class SchemaAreaTablesTreeNode extends TreeNode<SchemaArea, ISchemaTable> {

    /**
     * Constructor.
     * 
     * @param schemaArea the schema area
     */
    SchemaAreaTablesTreeNode(SchemaArea schemaArea) {
        super(SCMIcon.OBJECT_TYPE_PFILE, SchemaArea.class, schemaArea, ISchemaTable.class, schemaArea.getTables().toArray(new ISchemaTable[0]));
    }
}
