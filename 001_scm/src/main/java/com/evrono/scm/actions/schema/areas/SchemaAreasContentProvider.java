package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.repository.ISchemaDatabase;
import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaStorable;
import com.evrono.scm.repository.ISchemaTable;
import com.evrono.scm.views.SCMTreeContentProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.viewers.Viewer;

/**
 * Groups a schema database's tables, indexes and fields into SchemaArea objects by area name.
 */
public class SchemaAreasContentProvider extends SCMTreeContentProvider {

    /**
     * Keyed by area name. A null or blank name is stored under SchemaArea.DEFAULT.
     */
    protected HashMap<String, SchemaArea> map = new HashMap<String, SchemaArea>();

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.views.SCMTreeContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        super.inputChanged(viewer, oldInput, newInput);
        // Only a null input clears the map. A new non-null input adds to the areas already
        // present.
        if (newInput == null) {
            // If the input was removed, then clear the areas and exit
            this.map.clear();
            return;
        }
        // Any non-null input must be an ISchemaDatabase.
        ISchemaDatabase schemaDatabase = (ISchemaDatabase) newInput;
        // Add all of the tables/indexes/fields to the appropriate areas
        for (ISchemaTable table : schemaDatabase.getTables()) {
            // Every table and every index is placed, with a blank area going to the default area.
            addToAreas(table);
            for (ISchemaIndex index : table.getIndexes()) {
                addToAreas(index);
            }
            for (ISchemaField field : table.getFields()) {
                // Fields with a null area are left out entirely. A field whose area is "" or "  "
                // still goes to "Schema Area".
                if (field.getArea() != null) {
                    addToAreas(field);
                }
            }
        }
    }

    /**
     * Move a schema storable into a given schema area.
     * 
     * @param schemaStorable the entity to move to another area
     * @param schemaArea the schema area
     */
    public void move(ISchemaStorable schemaStorable, SchemaArea schemaArea) {
        // Remove the storable from its current area
        String areaName = schemaStorable.getArea();
        // Same normalization as addToAreas, so the storable is removed from the area it was added
        // to.
        if (areaName == null || areaName.trim().length() == 0) {
            areaName = SchemaArea.DEFAULT;
        }
        // If the old area is not in the map yet, an empty one is created and stays listed.
        getSchemaArea(areaName).removeStorable(schemaStorable);
        // Add the storable to the target area
        schemaArea.addStorable(schemaStorable);
        // The storable's own area name is updated only after the lists have been changed.
        schemaStorable.setArea(schemaArea.getName());
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.views.SCMTreeContentProvider#getChildrenFor(java.lang.Object)
     */
    @Override
    protected Object[] getChildrenFor(Object parent) throws Exception {
        // Return the areas
        if (parent instanceof ISchemaDatabase) {
            // Area order follows the HashMap and is unspecified.
            return this.map.values().toArray();
        }
        if (parent instanceof SchemaArea) {
            SchemaArea schemaArea = (SchemaArea) parent;
            ArrayList<Object> list = new ArrayList<Object>();
            // Groups appear as indexes, tables, then fields. Empty groups are omitted, so an area
            // with no members has no children.
            if (schemaArea.hasIndexes()) {
                list.add(new SchemaAreaIndexesTreeNode(schemaArea));
            }
            if (schemaArea.hasTables()) {
                list.add(new SchemaAreaTablesTreeNode(schemaArea));
            }
            if (schemaArea.hasFields()) {
                list.add(new SchemaAreaFieldsTreeNode(schemaArea));
            }
            return list.toArray();
        }
        return super.getChildrenFor(parent);
    }

    /**
     * Adds a schema storable to its corresponding schema area.
     * 
     * @param schemaStorable the schema storable
     */
    private void addToAreas(ISchemaStorable schemaStorable) {
        String areaName = schemaStorable.getArea();
        // Initialize the area name to the default schema area
        if (areaName == null || areaName.trim().length() == 0) {
            areaName = SchemaArea.DEFAULT;
        }
        getSchemaArea(areaName).addStorable(schemaStorable);
    }

    /**
     * Return the appropriate <b>SchemaArea</b> for a schema area name. If the <b>SchemaArea</b> is null, then create a new
     * one.
     * 
     * @param areaName the schema area name
     * @return The appropriate <b>SchemaArea</b>
     */
    protected SchemaArea getSchemaArea(String areaName) {

        // Areas are created on first use and reused for later storables with the same name.
        SchemaArea schemaArea = this.map.get(areaName);
        if (schemaArea == null) {
            schemaArea = new SchemaArea(areaName);
            this.map.put(areaName, schemaArea);
        }
        return schemaArea;
    }
}
