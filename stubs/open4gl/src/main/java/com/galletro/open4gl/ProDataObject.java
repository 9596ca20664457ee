/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a data graph: its table, its fields by name and the row it is nested in. The graph's
 * root object is the data set itself; its getList gives all rows of a table.
 */
public class ProDataObject {

    private final ProDataGraph dataGraph;
    private final String tableName;
    final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    ProDataObject parent;

    ProDataObject(ProDataGraph dataGraph, String tableName) {
        this.dataGraph = dataGraph;
        this.tableName = tableName;
    }

    public ProDataGraph getDataGraph() {
        return dataGraph;
    }

    String getTableName() {
        return tableName;
    }

    public String getString(String field) {
        Object value = fields.get(field);
        return value == null ? null : value.toString();
    }

    public void setString(String field, String value) {
        fields.put(field, value);
    }

    /**
     * @return true for a true value or the text true or yes
     */
    public boolean getBoolean(String field) {
        Object value = fields.get(field);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        String text = value == null ? "" : value.toString().trim();
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes");
    }

    public void setBoolean(String field, boolean value) {
        fields.put(field, Boolean.valueOf(value));
    }

    /**
     * @return the value, 0 when it is unknown or empty
     */
    public int getInt(String field) {
        Object value = fields.get(field);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value == null ? "" : value.toString().trim();
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }

    public void setInt(String field, int value) {
        fields.put(field, Integer.valueOf(value));
    }

    /**
     * @return on the root object: every row of the table in the graph; on a row: its nested rows
     *         of the table
     */
    public List<ProDataObject> getList(String table) {
        return this == dataGraph.getRootObject() ? dataGraph.rows(table) : getChildRows(table);
    }

    /**
     * @return the rows of the table nested in this row
     */
    public List<ProDataObject> getChildRows(String table) {
        List<ProDataObject> children = new ArrayList<ProDataObject>();
        for (ProDataObject row : dataGraph.rows(table)) {
            if (row.parent == this) {
                children.add(row);
            }
        }
        return children;
    }

    /**
     * Removes this row, and the rows nested in it, from the graph.
     */
    public void delete() {
        dataGraph.remove(this);
    }
}
