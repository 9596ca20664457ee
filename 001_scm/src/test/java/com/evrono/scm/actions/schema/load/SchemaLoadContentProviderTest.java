/*
 * Builds schema changes from their ObjectType, ParentType, DB, Parent and PhysName properties and
 * hands them in mixed order to the schema load content provider. It then checks the tree links the
 * provider sets on the changes. Each change must hang below the change of the same database whose
 * type matches its ParentType and whose name matches its Parent. Selecting a leaf must also select
 * the changes above it.
 */
package com.evrono.scm.actions.schema.load;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.impl.SchemaChange;

import org.junit.Test;

/**
 * The schema load tree: changes are placed below the database, table or other change they belong
 * to.
 */
public class SchemaLoadContentProviderTest {

    private static ISchemaChange change(String objectType, String parentType, String db, String parent, String name) {
        SchemaChange schemaChange = new SchemaChange();
        schemaChange.getProperty("ObjectType").set(objectType);
        schemaChange.getProperty("ParentType").set(parentType);
        schemaChange.getProperty("DB").set(db);
        schemaChange.getProperty("Parent").set(parent);
        schemaChange.getProperty("PhysName").set(name);
        return schemaChange;
    }

    @Test
    public void changesHangBelowTheirDatabaseAndTable() {
        // The database row has an empty Parent and DBASE as its ParentType, the form of a root.
        ISchemaChange database = change("DBASE", "DBASE", "sports", "", "sports");
        ISchemaChange table = change("TABLE", "DBASE", "sports", "sports", "customer");
        ISchemaChange field = change("FIELD", "TABLE", "sports", "customer", "name");
        ISchemaChange otherField = change("FIELD", "TABLE", "sports", "order", "name");

        // The field comes before its table and database in the input, so linking must not depend
        // on order. The field of table "order" has no table in the input; it must stay unlinked
        // and must not show as a root either.
        Object[] roots = new SchemaLoadContentProvider().getElements(new ISchemaChange[] { field, table, database, otherField });

        assertArrayEquals(new Object[] { database }, roots);
        assertEquals(table, database.getChildren().get(0));
        assertEquals(1, database.getChildren().size());
        assertArrayEquals(new Object[] { field }, table.getChildren().toArray());
        assertTrue(otherField.getParent() == null);
    }

    @Test
    public void selectingAFieldSelectsItsTableAndDatabase() {
        ISchemaChange database = change("DBASE", "DBASE", "sports", "", "sports");
        ISchemaChange table = change("TABLE", "DBASE", "sports", "sports", "customer");
        ISchemaChange field = change("FIELD", "TABLE", "sports", "customer", "name");
        // getElements is called only for the links it sets; its returned roots are not needed
        // here.
        new SchemaLoadContentProvider().getElements(new ISchemaChange[] { database, table, field });

        field.setSelected(true);

        assertTrue(table.isSelected());
        assertTrue(database.isSelected());
    }
}
