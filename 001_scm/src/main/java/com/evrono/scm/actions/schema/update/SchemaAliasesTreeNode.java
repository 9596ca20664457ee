/*
 * Groups a schema database's aliases under one tree node with the alias icon; getChildrenImpl
 * returns the database's aliases as the node's children.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.ui.treenode.TreeNode;
import com.evrono.scm.repository.ISchemaAlias;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.util.SCMIcon;

class SchemaAliasesTreeNode extends TreeNode<ISchemaDatabase, ISchemaAlias> {

    SchemaAliasesTreeNode(ISchemaDatabase schemaDatabase) {
        super(SCMIcon.ALIAS, ISchemaDatabase.class, schemaDatabase, ISchemaAlias.class);
    }

    @Override
    protected ISchemaAlias[] getChildrenImpl() throws Exception {
        return (getObject()).getAliases();
    }

}
