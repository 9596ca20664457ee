/*
 * Supplies the tree of schema changes. A schema set holds its children, and a database holds alias
 * and sequence group nodes followed by its tables. A table holds index and trigger group nodes
 * followed by its fields, an index holds its fields, and a field holds its triggers.
 * hasChildrenFor and getChildrenFor test the same types in the same order, and any other element
 * goes to the inherited provider.
 */
package com.evrono.scm.actions.schema.update;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaSet;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.views.SCMTreeContentProvider;

import java.util.ArrayList;
import java.util.List;

public class SchemaChangeContentProvider extends SCMTreeContentProvider {

    @Override
    protected boolean hasChildrenFor(Object parent) throws Exception {
        // A schema set always reports children, without asking it.
        if (parent instanceof ISchemaSet) {
            return true;
        } else if (parent instanceof ISchemaDatabase) {
            ISchemaDatabase schemaDatabase = (ISchemaDatabase) parent;
            return schemaDatabase.hasChildren();
        } else if (parent instanceof ISchemaTable) {
            ISchemaTable schemaTable = (ISchemaTable) parent;
            // A table marked as skipped reports no children, whatever it holds.
            if (!schemaTable.isSkip() && schemaTable.hasChildren()) {
                return true;
            }
            return false;
        } else if (parent instanceof ISchemaIndex) {
            ISchemaIndex schemaIndex = (ISchemaIndex) parent;
            return schemaIndex.hasChildren();
        } else if (parent instanceof ISchemaField) {
            ISchemaField schemaField = (ISchemaField) parent;
            return schemaField.hasChildren();
        }
        return super.hasChildrenFor(parent);
    }

    @Override
    protected Object[] getChildrenFor(Object parent) throws Exception {
        if (parent instanceof ISchemaSet) {
            ISchemaSet schemaSet = (ISchemaSet) parent;
            return schemaSet.getChildren();
        } else if (parent instanceof ISchemaDatabase) {
            ISchemaDatabase schemaDatabase = (ISchemaDatabase) parent;
            // Group nodes are added only when the database has aliases or sequences, so empty
            // groups never appear. With none of the three kinds present, the returned array is
            // empty.
            List<Object> list = new ArrayList<Object>();

            if (schemaDatabase.hasAliases()) {
                list.add(new SchemaAliasesTreeNode(schemaDatabase));
            }
            if (schemaDatabase.hasSequences()) {
                list.add(new SchemaSequencesTreeNode(schemaDatabase));
            }
            if (schemaDatabase.hasTables()) {
                JavaUtils.addAll(list, schemaDatabase.getTables());
            }
            return list.toArray();
        } else if (parent instanceof ISchemaTable) {

            ISchemaTable schemaTable = (ISchemaTable) parent;
            // Same layout as a database: index and trigger groups come first, only when present,
            // then the fields themselves.
            List<Object> list = new ArrayList<Object>();

            if (schemaTable.hasIndexes()) {
                list.add(new SchemaIndexesTreeNode(schemaTable));
            }
            if (schemaTable.hasTriggers()) {
                list.add(new SchemaTableTriggersTreeNode(schemaTable));
            }
            if (schemaTable.hasFields()) {
                JavaUtils.addAll(list, schemaTable.getFields());
            }
            return list.toArray();
        } else if (parent instanceof ISchemaIndex) {
            ISchemaIndex schemaIndex = (ISchemaIndex) parent;
            return schemaIndex.getFields();
        } else if (parent instanceof ISchemaField) {
            ISchemaField schemaField = (ISchemaField) parent;
            return schemaField.getTriggers();
        }
        return super.getChildrenFor(parent);
    }

}
