/*
 * Stand-in for the server that the client runtime calls: a result set as its data file gives it.
 */
package com.evrono.scm.appserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Column names and rows of text values; an empty value in the file is null here.
 */
public final class Table {

    private String[] columns = new String[0];
    private final List<String[]> rows = new ArrayList<String[]>();

    void setColumns(String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            columns[i] = columns[i].trim();
        }
        this.columns = columns;
    }

    void addRow(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].length() == 0) {
                values[i] = null;
            }
        }
        rows.add(values);
    }

    public String[] getColumns() {
        return columns.clone();
    }

    /**
     * @return each row padded with nulls (or cut) to the number of columns
     */
    public List<String[]> getRows() {
        List<String[]> result = new ArrayList<String[]>(rows.size());
        for (String[] row : rows) {
            result.add(Arrays.copyOf(row, columns.length));
        }
        return result;
    }
}
