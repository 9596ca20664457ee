/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Names and types of a result set's columns, set field by field (positions from 1). A field's
 * type is given as the callers give it: 1 character, 3 logical, 4 integer, 8 binary, 13 row id;
 * getColumnType gives the matching java.sql.Types value.
 */
public class ProResultSetMetaDataImpl implements ResultSetMetaData {

    public static final int CHARACTER = 1;
    public static final int LOGICAL = 3;
    public static final int INTEGER = 4;
    public static final int BINARY = 8;
    public static final int ROWID = 13;

    private final String[] names;
    private final int[] nullables;
    private final int[] proTypes;

    public ProResultSetMetaDataImpl(int fieldCount) {
        names = new String[fieldCount];
        nullables = new int[fieldCount];
        proTypes = new int[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            proTypes[i] = CHARACTER;
            nullables[i] = columnNullable;
        }
    }

    /**
     * @param position the field's position, from 1
     * @param name the field's name
     * @param nullable one of ResultSetMetaData's columnNoNulls, columnNullable
     * @param proType the field's type
     */
    public void setFieldMetaData(int position, String name, int nullable, int proType) {
        names[position - 1] = name;
        nullables[position - 1] = nullable;
        proTypes[position - 1] = proType;
    }

    /**
     * @return the type the field was set with
     */
    public int getProType(int column) {
        return proTypes[column - 1];
    }

    public int getColumnCount() throws SQLException {
        return names.length;
    }

    public String getColumnName(int column) throws SQLException {
        return names[column - 1];
    }

    public String getColumnLabel(int column) throws SQLException {
        return names[column - 1];
    }

    public int getColumnType(int column) throws SQLException {
        switch (proTypes[column - 1]) {
        case LOGICAL:
            return Types.BIT;
        case INTEGER:
            return Types.INTEGER;
        case BINARY:
            return Types.LONGVARBINARY;
        default:
            return Types.VARCHAR;
        }
    }

    public String getColumnTypeName(int column) throws SQLException {
        return JDBCType.valueOf(getColumnType(column)).getName();
    }

    public String getColumnClassName(int column) throws SQLException {
        switch (getColumnType(column)) {
        case Types.BIT:
            return Boolean.class.getName();
        case Types.INTEGER:
            return Integer.class.getName();
        case Types.LONGVARBINARY:
            return byte[].class.getName();
        default:
            return String.class.getName();
        }
    }

    public int isNullable(int column) throws SQLException {
        return nullables[column - 1];
    }

    public boolean isAutoIncrement(int column) throws SQLException {
        return false;
    }

    public boolean isCaseSensitive(int column) throws SQLException {
        return false;
    }

    public boolean isSearchable(int column) throws SQLException {
        return false;
    }

    public boolean isCurrency(int column) throws SQLException {
        return false;
    }

    public boolean isSigned(int column) throws SQLException {
        return getColumnType(column) == Types.INTEGER;
    }

    public int getColumnDisplaySize(int column) throws SQLException {
        return 0;
    }

    public String getSchemaName(int column) throws SQLException {
        return "";
    }

    public int getPrecision(int column) throws SQLException {
        return 0;
    }

    public int getScale(int column) throws SQLException {
        return 0;
    }

    public String getTableName(int column) throws SQLException {
        return "";
    }

    public String getCatalogName(int column) throws SQLException {
        return "";
    }

    public boolean isReadOnly(int column) throws SQLException {
        return true;
    }

    public boolean isWritable(int column) throws SQLException {
        return false;
    }

    public boolean isDefinitelyWritable(int column) throws SQLException {
        return false;
    }

    public <T> T unwrap(Class<T> type) throws SQLException {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        throw new SQLException("not a " + type.getName());
    }

    public boolean isWrapperFor(Class<?> type) throws SQLException {
        return type.isInstance(this);
    }
}
