/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

import com.galletro.open4gl.InputResultSet;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A result set the server handed back: its rows held in memory with their meta data. Closing it
 * releases the request context attached to it.
 */
public class ResultSet extends InputResultSet {

    private final java.sql.ResultSetMetaData metaData;
    private final List<Object[]> rows;
    private int row = -1;
    private RqContext rqContext;

    public ResultSet(java.sql.ResultSetMetaData metaData, List<Object[]> rows) {
        this.metaData = metaData;
        this.rows = new ArrayList<Object[]>(rows);
    }

    public void setRqContext(RqContext rqContext) {
        this.rqContext = rqContext;
    }

    @Override
    public boolean next() throws SQLException {
        if (isClosed()) {
            throw new SQLException("result set is closed");
        }
        if (row < rows.size()) {
            row++;
        }
        return row < rows.size();
    }

    @Override
    public Object getObject(int column) throws SQLException {
        if (row < 0 || row >= rows.size()) {
            throw new SQLException("no current row");
        }
        if (column < 1 || column > metaData.getColumnCount()) {
            throw new SQLException("no column " + column);
        }
        return rows.get(row)[column - 1];
    }

    @Override
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return metaData;
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        return row < 0 && !rows.isEmpty();
    }

    @Override
    public boolean isAfterLast() throws SQLException {
        return row >= rows.size() && !rows.isEmpty();
    }

    @Override
    public int getRow() throws SQLException {
        return row >= 0 && row < rows.size() ? row + 1 : 0;
    }

    @Override
    public void close() throws SQLException {
        super.close();
        if (rqContext != null) {
            rqContext._release();
            rqContext = null;
        }
    }
}
