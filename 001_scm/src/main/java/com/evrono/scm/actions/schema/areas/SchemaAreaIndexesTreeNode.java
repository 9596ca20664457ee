/*
 * Tree node under a schema area whose children are its indexes, copied into an array at
 * construction, so later area changes need a new node.
 */
package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.util.SCMIcon;

class SchemaAreaIndexesTreeNode extends TreeNode<SchemaArea, ISchemaIndex> {

    /**
     * Constructor.
     * 
     * @param schemaArea the schema area
     */
    SchemaAreaIndexesTreeNode(SchemaArea schemaArea) {
        super(SCMIcon.INDEX, SchemaArea.class, schemaArea, ISchemaIndex.class, schemaArea.getIndexes().toArray(new ISchemaIndex[0]));
    }
}
