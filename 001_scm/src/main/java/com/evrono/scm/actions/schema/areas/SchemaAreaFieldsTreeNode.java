/*
 * Tree node under a schema area whose children are its fields, copied into an array when the node
 * is built, so later changes to the area need a new node.
 */
package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.util.SCMIcon;

class SchemaAreaFieldsTreeNode extends TreeNode<SchemaArea, ISchemaField> {

    /**
     * Constructor.
     * 
     * @param schemaArea the schema area
     */
    SchemaAreaFieldsTreeNode(SchemaArea schemaArea) {
        super(SCMIcon.OBJECT_TYPE_PFIELD, SchemaArea.class, schemaArea, ISchemaField.class, schemaArea.getFields().toArray(new ISchemaField[0]));
    }
}
