/*
 * Stand-in for the server that the client runtime calls: one procedure's answer as read from
 * its data file.
 */
package com.evrono.scm.appserver;

import java.util.Map;
import java.util.TreeMap;

/**
 * Scalar or text values and tables by output position, or the error text the call fails with.
 */
public final class Answer {

    private final boolean found;
    String error;
    final Map<Integer, String> values = new TreeMap<Integer, String>();
    final Map<Integer, Table> tables = new TreeMap<Integer, Table>();

    Answer(boolean found) {
        this.found = found;
    }

    /**
     * @return false when no data file answers the procedure
     */
    public boolean isFound() {
        return found;
    }

    /**
     * @return the error text of an {@code error=} line, or null
     */
    public String getError() {
        return error;
    }

    /**
     * @return the text given for the position, or null when the file gives none
     */
    public String getValue(int position) {
        return values.get(position);
    }

    /**
     * @return the table given for the position, or null when the file gives none
     */
    public Table getTable(int position) {
        return tables.get(position);
    }

    Table table(int position) {
        Table table = tables.get(position);
        if (table == null) {
            table = new Table();
            tables.put(position, table);
        }
        return table;
    }
}
