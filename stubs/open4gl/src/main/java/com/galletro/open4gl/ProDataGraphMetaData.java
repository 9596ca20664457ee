/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables of a data graph, in the order they first appeared.
 */
public class ProDataGraphMetaData {

    private final List<String> tableNames = new ArrayList<String>();

    void addTable(String tableName) {
        if (!tableNames.contains(tableName)) {
            tableNames.add(tableName);
        }
    }

    public String[] getTableNames() {
        return tableNames.toArray(new String[tableNames.size()]);
    }
}
