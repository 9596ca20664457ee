/*
 * Builds the schema-load tree from a flat ISchemaChange array. DBASE changes become roots, and
 * every other change is attached, recursively, under the change it names as its parent. Changes
 * that fit no chain from a root are logged and left out. Once getElements has linked the nodes,
 * getParent, hasChildren and getChildren read the links stored on the changes themselves.
 */
package com.evrono.scm.actions.schema.load;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ISchemaChange;
import com.evrono.scm.repository.SchemaChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SchemaLoadContentProvider implements ITreeContentProvider {
    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaLoadContentProvider.class);

    public void inputChanged(Viewer viewer, Object oldOutput, Object newInput) {
    }

    public void dispose() {
    }

    @Override
    public Object[] getElements(Object root) {
        // getElements is where the parent-child links are created, so the other tree methods see
        // children only after it has run.
        ISchemaChange[] allSchemaChanges = (ISchemaChange[]) root;
        List<ISchemaChange> databaseSchemaChanges = new ArrayList<ISchemaChange>();
        List<ISchemaChange> otherSchemaChanges = new ArrayList<ISchemaChange>();
        // Find all db nodes or other changes
        for (ISchemaChange schemaChange : allSchemaChanges) {
            if (schemaChange.getType() == SchemaChangeType.DBASE) {
                databaseSchemaChanges.add(schemaChange);
            } else {
                otherSchemaChanges.add(schemaChange);
            }
        }
        // Attach the other changes beneath their database changes; anything left over has no parent
        for (ISchemaChange schemaChange : databaseSchemaChanges) {
            // Linking finishes before removal, so the list is not changed while addChildren
            // iterates over it.
            addChildren(schemaChange, otherSchemaChanges);
            removeChildren(schemaChange, otherSchemaChanges);
        }
        // Anything still listed matched no parent and does not appear in the tree.
        if (otherSchemaChanges.size() != 0) {
            LOGGER.severe("Schema Load problems detected");
        }
        return databaseSchemaChanges.toArray();
    }

    @Override
    public Object getParent(Object node) {
        return ((ISchemaChange) node).getParent();
    }

    @Override
    public boolean hasChildren(Object node) {
        if (((ISchemaChange) node).getChildren().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object[] getChildren(Object node) {
        return ((ISchemaChange) node).getChildren().toArray();
    }

    /**
     * A change is a child when its ParentType equals the parent's type, its DB equals the parent's
     * DB, and its Parent equals the parent's PhysName. For example, a DBASE change with DB "x" and
     * PhysName "x" takes every change with ParentType "DBASE", DB "x" and Parent "x". valueOf
     * throws IllegalArgumentException if ParentType is not a constant name.
     */
    private static void addChildren(ISchemaChange parentSchemaChange, List<ISchemaChange> schemaChanges) {
        SchemaChangeType parentSchemaChangeType = parentSchemaChange.getType();
        String parentDatabaseName = parentSchemaChange.getProperty("DB").toString();
        String parentPhysicalName = parentSchemaChange.getProperty("PhysName").toString();
        for (ISchemaChange schemaChange : schemaChanges) {
            SchemaChangeType schemaChangeType = SchemaChangeType
                    .valueOf(schemaChange.getProperty("ParentType").toString());
            String databaseName = schemaChange.getProperty("DB").toString();
            String physicalName = schemaChange.getProperty("Parent").toString();
            if (parentSchemaChangeType != schemaChangeType) {
                continue;
            }
            if (!parentDatabaseName.equals(databaseName) || !parentPhysicalName.equals(physicalName)) {
                continue;
            }
            parentSchemaChange.addChild(schemaChange);
        }
        // Recurses into the newly attached children against the same full list, so deeper levels
        // are matched too.
        for (ISchemaChange schemaChange : parentSchemaChange.getChildren()) {
            addChildren(schemaChange, schemaChanges);
        }
    }

    /**
     * Strips the whole attached subtree from the list, one level at a time.
     */
    private static void removeChildren(ISchemaChange parentSchemaChange, List<ISchemaChange> schemaChanges) {
        for (ISchemaChange schemaChange : parentSchemaChange.getChildren()) {
            schemaChanges.remove(schemaChange);
        }
        for (ISchemaChange schemaChange : parentSchemaChange.getChildren()) {
            removeChildren(schemaChange, schemaChanges);
        }
    }
}
