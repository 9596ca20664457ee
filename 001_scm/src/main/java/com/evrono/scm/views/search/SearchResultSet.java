/*
 * Presents a single row, held as a map from column name to value, through InputResultSet, using
 * the given metadata to turn column numbers into names.
 */
package com.evrono.scm.views.search;

import com.galletro.open4gl.InputResultSet;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Logger;

public class SearchResultSet extends InputResultSet
{
    final static Logger LOGGER = LoggerUtils.getLogger(SearchResultSet.class);
    private ResultSetMetaData metaData;
    private HashMap<String, Object> data;
    private boolean next;

    public SearchResultSet(ResultSetMetaData metaData, HashMap<String, Object> data)
    {
        this.metaData = metaData;
        this.data = data;
    }

    @Override
    public final ResultSetMetaData getMetaData()
    {
        return this.metaData;
    }

    @Override
    public final Object getObject(int column) throws SQLException
    {
        // The column number is resolved to a name through the metadata and then looked up in the
        // map; a name with no entry gives null.
        String columnName = this.metaData.getColumnName(column);
        Object columnValue = this.data.get(columnName);
        LOGGER.finer(columnName + ":" + columnValue);
        return columnValue;
    }
    
    @Override
    public boolean next()
    {
        // Toggles, so calls return true, false, true and so on: one row per pass, and the second
        // call ends it.
        next = !next;
        return next;
    }

    @Override
    public <T> T getObject(int column, Class<T> type) throws SQLException
    {
        Object ret = getObject(column);
        // A value of another type, or null, comes back as null rather than as a cast error.
        return type.isInstance(ret) ? type.cast(ret) : null;
    }

    @Override
    public <T> T getObject(String column, Class<T> type) throws SQLException
    {
        Object ret = getObject(column);
        return type.isInstance(ret) ? type.cast(ret) : null;
    }
}
