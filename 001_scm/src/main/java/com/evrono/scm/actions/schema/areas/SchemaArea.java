package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.repository.ISchemaField;
import com.evrono.scm.repository.ISchemaIndex;
import com.evrono.scm.repository.ISchemaStorable;
import com.evrono.scm.repository.ISchemaTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named area holding tables, indexes and fields in three separate lists.
 */
public class SchemaArea {

    /**
     * Area name used whenever a storable's area is null or blank.
     */
    public static final String DEFAULT = "Schema Area";

    private String name;
    private ArrayList<ISchemaTable> tables = new ArrayList<ISchemaTable>();
    private ArrayList<ISchemaIndex> indexes = new ArrayList<ISchemaIndex>();
    private ArrayList<ISchemaField> fields = new ArrayList<ISchemaField>();

    /**
     * Constructor.
     * 
     * @param name the area name
     */
    public SchemaArea(String name) {
        this.name = name;
    }

    /**
     * Returns the area name.
     * 
     * @return The name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Adds a storable.
     * 
     * @param schemaStorable the storable
     */
    public void addStorable(ISchemaStorable schemaStorable) {

        // A storable goes only into the list of the first type it matches, checked as table, then
        // index, then field. One matching none of these is ignored. Adding the same object twice
        // stores it twice.
        if (schemaStorable instanceof ISchemaTable) {
            this.tables.add((ISchemaTable) schemaStorable);
            return;
        }
        if (schemaStorable instanceof ISchemaIndex) {
            this.indexes.add((ISchemaIndex) schemaStorable);
            return;
        }
        if (schemaStorable instanceof ISchemaField) {
            this.fields.add((ISchemaField) schemaStorable);
            return;
        }
    }

    /**
     * Removes a storable.
     * 
     * @param schemaStorable the storable
     */
    public void removeStorable(ISchemaStorable schemaStorable) {
        // The storable is removed from all three lists, so callers need not know its kind. Each
        // call removes one occurrence per list, matched by equals. An unknown object is a no-op.
        this.tables.remove(schemaStorable);
        this.indexes.remove(schemaStorable);
        this.fields.remove(schemaStorable);
    }

    /**
     * Returns <b>true</b> if this schema area has members.
     * 
     * @return <b>true</b> if this schema area has members
     */
    public boolean hasMembers() {
        // True when any of the three lists is non-empty.
        if (!hasTables() && !hasIndexes() && !hasFields()) {
            return false;
        }
        return true;
    }

    /**
     * Returns <b>true</b> if this schema area has tables.
     * 
     * @return <b>true</b> if this schema area has tables
     */
    public boolean hasTables() {
        if (this.tables.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the tables.
     * 
     * @return The tables
     */
    public List<ISchemaTable> getTables() {
        // Returns the live list. Changes made through it change this area. The tree nodes copy it
        // instead.
        return this.tables;
    }

    /**
     * Returns <b>true</b> if this schema area has indexes.
     * 
     * @return <b>true</b> if this schema area has indexes
     */
    public boolean hasIndexes() {
        if (this.indexes.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the indexes.
     * 
     * @return The indexes
     */
    public List<ISchemaIndex> getIndexes() {
        return this.indexes;
    }

    /**
     * Returns <b>true</b> if this schema area has fields.
     * 
     * @return <b>true</b> if this schema area has fields
     */
    public boolean hasFields() {
        if (this.fields.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the fields.
     * 
     * @return The fields
     */
    public List<ISchemaField> getFields() {
        return this.fields;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.name;
    }
}
