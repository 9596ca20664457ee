/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Calendar;

/**
 * A forward-only, read-only java.sql.ResultSet that a subclass fills by giving its rows through
 * next(), getObject(int) and getMetaData(). Every typed getter reads getObject and converts it;
 * a column name is looked up in the meta data, ignoring case.
 */
public abstract class InputResultSet implements ResultSet {

    private boolean wasNull;
    private boolean closed;

    public abstract boolean next() throws SQLException;

    public abstract Object getObject(int column) throws SQLException;

    public abstract ResultSetMetaData getMetaData() throws SQLException;

    public void close() throws SQLException {
        // The flag is only stored here and read back only by isClosed. Unlike the
        // java.sql.ResultSet contract, where getters and next throw SQLException on a closed
        // result set, this stub keeps serving rows and values after close.
        closed = true;
    }

    public boolean isClosed() throws SQLException {
        return closed;
    }

    public boolean wasNull() throws SQLException {
        return wasNull;
    }

    public int findColumn(String name) throws SQLException {
        ResultSetMetaData metaData = getMetaData();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            if (name.equalsIgnoreCase(metaData.getColumnName(i))) {
                return i;
            }
        }
        throw new SQLException("no column " + name);
    }

    private Object read(int column) throws SQLException {
        Object value = getObject(column);
        wasNull = value == null;
        return value;
    }

    public Object getObject(String column) throws SQLException {
        // This calls the abstract getObject(int) directly rather than going through read, so
        // wasNull is left as the last typed getter set it. The java.sql.ResultSet contract has
        // wasNull report on the last column read, this one included. For example, if getInt last
        // read a null and this then reads the value "7", wasNull still gives true.
        return getObject(findColumn(column));
    }

    public String getString(int column) throws SQLException {
        Object value = read(column);
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return value == null ? null : value.toString();
    }

    public String getString(String column) throws SQLException {
        return getString(findColumn(column));
    }

    public boolean getBoolean(int column) throws SQLException {
        Object value = read(column);
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        String text = value.toString().trim();
        // A text value of "1" gives false here, because only the words true and yes count. The
        // java.sql.ResultSet contract reads a CHAR or VARCHAR "1" as true and "0" as false. A
        // Number value does follow that contract, with any nonzero intValue giving true.
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes");
    }

    public boolean getBoolean(String column) throws SQLException {
        return getBoolean(findColumn(column));
    }

    private BigDecimal number(int column) throws SQLException {
        Object value = read(column);
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = value.toString().trim();
        if (text.length() == 0) {
            wasNull = true;
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new SQLException("column " + column + " is no number: " + text, e);
        }
    }

    public short getShort(int column) throws SQLException {
        BigDecimal value = number(column);
        return value == null ? 0 : value.shortValue();
    }

    public short getShort(String column) throws SQLException {
        return getShort(findColumn(column));
    }

    public int getInt(int column) throws SQLException {
        BigDecimal value = number(column);
        return value == null ? 0 : value.intValue();
    }

    public int getInt(String column) throws SQLException {
        return getInt(findColumn(column));
    }

    public long getLong(int column) throws SQLException {
        BigDecimal value = number(column);
        return value == null ? 0L : value.longValue();
    }

    public long getLong(String column) throws SQLException {
        return getLong(findColumn(column));
    }

    public float getFloat(int column) throws SQLException {
        BigDecimal value = number(column);
        return value == null ? 0f : value.floatValue();
    }

    public float getFloat(String column) throws SQLException {
        return getFloat(findColumn(column));
    }

    public double getDouble(int column) throws SQLException {
        BigDecimal value = number(column);
        return value == null ? 0d : value.doubleValue();
    }

    public double getDouble(String column) throws SQLException {
        return getDouble(findColumn(column));
    }

    public BigDecimal getBigDecimal(int column) throws SQLException {
        return number(column);
    }

    public BigDecimal getBigDecimal(String column) throws SQLException {
        return getBigDecimal(findColumn(column));
    }

    public byte[] getBytes(int column) throws SQLException {
        Object value = read(column);
        if (value == null || value instanceof byte[]) {
            return (byte[]) value;
        }
        return value.toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getBytes(String column) throws SQLException {
        return getBytes(findColumn(column));
    }

    /**
     * A text value is read as yyyy-MM-dd.
     */
    public Date getDate(int column) throws SQLException {
        Object value = read(column);
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof java.util.Date) {
            return new Date(((java.util.Date) value).getTime());
        }
        if (value instanceof Calendar) {
            return new Date(((Calendar) value).getTimeInMillis());
        }
        String text = value.toString().trim();
        if (text.length() == 0) {
            wasNull = true;
            return null;
        }
        try {
            return Date.valueOf(text);
        } catch (IllegalArgumentException e) {
            throw new SQLException("column " + column + " is no date: " + text, e);
        }
    }

    public Date getDate(String column) throws SQLException {
        return getDate(findColumn(column));
    }

    public <T> T getObject(int column, Class<T> type) throws SQLException {
        Object value;
        if (type == String.class) {
            value = getString(column);
        } else if (type == Integer.class) {
            value = Integer.valueOf(getInt(column));
        } else if (type == Long.class) {
            value = Long.valueOf(getLong(column));
        } else if (type == Short.class) {
            value = Short.valueOf(getShort(column));
        } else if (type == Double.class) {
            value = Double.valueOf(getDouble(column));
        } else if (type == Float.class) {
            value = Float.valueOf(getFloat(column));
        } else if (type == Boolean.class) {
            value = Boolean.valueOf(getBoolean(column));
        } else if (type == BigDecimal.class) {
            value = getBigDecimal(column);
        } else if (type == Date.class) {
            value = getDate(column);
        } else if (type == byte[].class) {
            value = getBytes(column);
        } else {
            value = read(column);
            if (value != null && !type.isInstance(value)) {
                throw new SQLException("column " + column + " is no " + type.getName());
            }
        }
        return wasNull ? null : type.cast(value);
    }

    public <T> T getObject(String column, Class<T> type) throws SQLException {
        return getObject(findColumn(column), type);
    }

    public int getType() throws SQLException {
        return TYPE_FORWARD_ONLY;
    }

    public int getConcurrency() throws SQLException {
        return CONCUR_READ_ONLY;
    }

    public int getFetchDirection() throws SQLException {
        return FETCH_FORWARD;
    }

    public int getFetchSize() throws SQLException {
        return 0;
    }

    public int getHoldability() throws SQLException {
        return HOLD_CURSORS_OVER_COMMIT;
    }

    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    public void clearWarnings() throws SQLException {
    }

    public Statement getStatement() throws SQLException {
        return null;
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

    private static SQLException unsupported(String method) {
        return new SQLFeatureNotSupportedException(method + " is not supported by this read-only result set");
    }

    /* The members below are not supported by this forward-only, read-only result set. */

    public byte getByte(int a0) throws SQLException {
        throw unsupported("getByte");
    }

    public java.math.BigDecimal getBigDecimal(int a0, int a1) throws SQLException {
        throw unsupported("getBigDecimal");
    }

    public java.sql.Time getTime(int a0) throws SQLException {
        throw unsupported("getTime");
    }

    public java.sql.Timestamp getTimestamp(int a0) throws SQLException {
        throw unsupported("getTimestamp");
    }

    public java.io.InputStream getAsciiStream(int a0) throws SQLException {
        throw unsupported("getAsciiStream");
    }

    public java.io.InputStream getUnicodeStream(int a0) throws SQLException {
        throw unsupported("getUnicodeStream");
    }

    public java.io.InputStream getBinaryStream(int a0) throws SQLException {
        throw unsupported("getBinaryStream");
    }

    public byte getByte(java.lang.String a0) throws SQLException {
        throw unsupported("getByte");
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String a0, int a1) throws SQLException {
        throw unsupported("getBigDecimal");
    }

    public java.sql.Time getTime(java.lang.String a0) throws SQLException {
        throw unsupported("getTime");
    }

    public java.sql.Timestamp getTimestamp(java.lang.String a0) throws SQLException {
        throw unsupported("getTimestamp");
    }

    public java.io.InputStream getAsciiStream(java.lang.String a0) throws SQLException {
        throw unsupported("getAsciiStream");
    }

    public java.io.InputStream getUnicodeStream(java.lang.String a0) throws SQLException {
        throw unsupported("getUnicodeStream");
    }

    public java.io.InputStream getBinaryStream(java.lang.String a0) throws SQLException {
        throw unsupported("getBinaryStream");
    }

    public java.lang.String getCursorName() throws SQLException {
        throw unsupported("getCursorName");
    }

    public java.io.Reader getCharacterStream(int a0) throws SQLException {
        throw unsupported("getCharacterStream");
    }

    public java.io.Reader getCharacterStream(java.lang.String a0) throws SQLException {
        throw unsupported("getCharacterStream");
    }

    public boolean isBeforeFirst() throws SQLException {
        throw unsupported("isBeforeFirst");
    }

    public boolean isAfterLast() throws SQLException {
        throw unsupported("isAfterLast");
    }

    public boolean isFirst() throws SQLException {
        throw unsupported("isFirst");
    }

    public boolean isLast() throws SQLException {
        throw unsupported("isLast");
    }

    public void beforeFirst() throws SQLException {
        throw unsupported("beforeFirst");
    }

    public void afterLast() throws SQLException {
        throw unsupported("afterLast");
    }

    public boolean first() throws SQLException {
        throw unsupported("first");
    }

    public boolean last() throws SQLException {
        throw unsupported("last");
    }

    public int getRow() throws SQLException {
        throw unsupported("getRow");
    }

    public boolean absolute(int a0) throws SQLException {
        throw unsupported("absolute");
    }

    public boolean relative(int a0) throws SQLException {
        throw unsupported("relative");
    }

    public boolean previous() throws SQLException {
        throw unsupported("previous");
    }

    public void setFetchDirection(int a0) throws SQLException {
        // This throws for every direction, FETCH_FORWARD included. The java.sql.ResultSet contract
        // for a TYPE_FORWARD_ONLY result set rejects only the other directions, so a caller that
        // sets FETCH_FORWARD gets an exception here and not from the library's contract.
        throw unsupported("setFetchDirection");
    }

    public void setFetchSize(int a0) throws SQLException {
        // This throws for every size. The java.sql.ResultSet contract treats the fetch size as a
        // hint and throws only for a negative size or a closed result set, so a call with 0 or any
        // positive size fails here and would be accepted under that contract.
        throw unsupported("setFetchSize");
    }

    public boolean rowUpdated() throws SQLException {
        throw unsupported("rowUpdated");
    }

    public boolean rowInserted() throws SQLException {
        throw unsupported("rowInserted");
    }

    public boolean rowDeleted() throws SQLException {
        throw unsupported("rowDeleted");
    }

    public void updateNull(int a0) throws SQLException {
        throw unsupported("updateNull");
    }

    public void updateBoolean(int a0, boolean a1) throws SQLException {
        throw unsupported("updateBoolean");
    }

    public void updateByte(int a0, byte a1) throws SQLException {
        throw unsupported("updateByte");
    }

    public void updateShort(int a0, short a1) throws SQLException {
        throw unsupported("updateShort");
    }

    public void updateInt(int a0, int a1) throws SQLException {
        throw unsupported("updateInt");
    }

    public void updateLong(int a0, long a1) throws SQLException {
        throw unsupported("updateLong");
    }

    public void updateFloat(int a0, float a1) throws SQLException {
        throw unsupported("updateFloat");
    }

    public void updateDouble(int a0, double a1) throws SQLException {
        throw unsupported("updateDouble");
    }

    public void updateBigDecimal(int a0, java.math.BigDecimal a1) throws SQLException {
        throw unsupported("updateBigDecimal");
    }

    public void updateString(int a0, java.lang.String a1) throws SQLException {
        throw unsupported("updateString");
    }

    public void updateBytes(int a0, byte[] a1) throws SQLException {
        throw unsupported("updateBytes");
    }

    public void updateDate(int a0, java.sql.Date a1) throws SQLException {
        throw unsupported("updateDate");
    }

    public void updateTime(int a0, java.sql.Time a1) throws SQLException {
        throw unsupported("updateTime");
    }

    public void updateTimestamp(int a0, java.sql.Timestamp a1) throws SQLException {
        throw unsupported("updateTimestamp");
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1, int a2) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1, int a2) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(int a0, java.io.Reader a1, int a2) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateObject(int a0, java.lang.Object a1, int a2) throws SQLException {
        throw unsupported("updateObject");
    }

    public void updateObject(int a0, java.lang.Object a1) throws SQLException {
        throw unsupported("updateObject");
    }

    public void updateNull(java.lang.String a0) throws SQLException {
        throw unsupported("updateNull");
    }

    public void updateBoolean(java.lang.String a0, boolean a1) throws SQLException {
        throw unsupported("updateBoolean");
    }

    public void updateByte(java.lang.String a0, byte a1) throws SQLException {
        throw unsupported("updateByte");
    }

    public void updateShort(java.lang.String a0, short a1) throws SQLException {
        throw unsupported("updateShort");
    }

    public void updateInt(java.lang.String a0, int a1) throws SQLException {
        throw unsupported("updateInt");
    }

    public void updateLong(java.lang.String a0, long a1) throws SQLException {
        throw unsupported("updateLong");
    }

    public void updateFloat(java.lang.String a0, float a1) throws SQLException {
        throw unsupported("updateFloat");
    }

    public void updateDouble(java.lang.String a0, double a1) throws SQLException {
        throw unsupported("updateDouble");
    }

    public void updateBigDecimal(java.lang.String a0, java.math.BigDecimal a1) throws SQLException {
        throw unsupported("updateBigDecimal");
    }

    public void updateString(java.lang.String a0, java.lang.String a1) throws SQLException {
        throw unsupported("updateString");
    }

    public void updateBytes(java.lang.String a0, byte[] a1) throws SQLException {
        throw unsupported("updateBytes");
    }

    public void updateDate(java.lang.String a0, java.sql.Date a1) throws SQLException {
        throw unsupported("updateDate");
    }

    public void updateTime(java.lang.String a0, java.sql.Time a1) throws SQLException {
        throw unsupported("updateTime");
    }

    public void updateTimestamp(java.lang.String a0, java.sql.Timestamp a1) throws SQLException {
        throw unsupported("updateTimestamp");
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, int a2) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, int a2) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, int a2) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateObject(java.lang.String a0, java.lang.Object a1, int a2) throws SQLException {
        throw unsupported("updateObject");
    }

    public void updateObject(java.lang.String a0, java.lang.Object a1) throws SQLException {
        throw unsupported("updateObject");
    }

    public void insertRow() throws SQLException {
        throw unsupported("insertRow");
    }

    public void updateRow() throws SQLException {
        throw unsupported("updateRow");
    }

    public void deleteRow() throws SQLException {
        throw unsupported("deleteRow");
    }

    public void refreshRow() throws SQLException {
        throw unsupported("refreshRow");
    }

    public void cancelRowUpdates() throws SQLException {
        throw unsupported("cancelRowUpdates");
    }

    public void moveToInsertRow() throws SQLException {
        throw unsupported("moveToInsertRow");
    }

    public void moveToCurrentRow() throws SQLException {
        throw unsupported("moveToCurrentRow");
    }

    public java.lang.Object getObject(int a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws SQLException {
        throw unsupported("getObject");
    }

    public java.sql.Ref getRef(int a0) throws SQLException {
        throw unsupported("getRef");
    }

    public java.sql.Blob getBlob(int a0) throws SQLException {
        throw unsupported("getBlob");
    }

    public java.sql.Clob getClob(int a0) throws SQLException {
        throw unsupported("getClob");
    }

    public java.sql.Array getArray(int a0) throws SQLException {
        throw unsupported("getArray");
    }

    public java.lang.Object getObject(java.lang.String a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws SQLException {
        throw unsupported("getObject");
    }

    public java.sql.Ref getRef(java.lang.String a0) throws SQLException {
        throw unsupported("getRef");
    }

    public java.sql.Blob getBlob(java.lang.String a0) throws SQLException {
        throw unsupported("getBlob");
    }

    public java.sql.Clob getClob(java.lang.String a0) throws SQLException {
        throw unsupported("getClob");
    }

    public java.sql.Array getArray(java.lang.String a0) throws SQLException {
        throw unsupported("getArray");
    }

    public java.sql.Date getDate(int a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getDate");
    }

    public java.sql.Date getDate(java.lang.String a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getDate");
    }

    public java.sql.Time getTime(int a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getTime");
    }

    public java.sql.Time getTime(java.lang.String a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getTime");
    }

    public java.sql.Timestamp getTimestamp(int a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getTimestamp");
    }

    public java.sql.Timestamp getTimestamp(java.lang.String a0, java.util.Calendar a1) throws SQLException {
        throw unsupported("getTimestamp");
    }

    public java.net.URL getURL(int a0) throws SQLException {
        throw unsupported("getURL");
    }

    public java.net.URL getURL(java.lang.String a0) throws SQLException {
        throw unsupported("getURL");
    }

    public void updateRef(int a0, java.sql.Ref a1) throws SQLException {
        throw unsupported("updateRef");
    }

    public void updateRef(java.lang.String a0, java.sql.Ref a1) throws SQLException {
        throw unsupported("updateRef");
    }

    public void updateBlob(int a0, java.sql.Blob a1) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateBlob(java.lang.String a0, java.sql.Blob a1) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateClob(int a0, java.sql.Clob a1) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateClob(java.lang.String a0, java.sql.Clob a1) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateArray(int a0, java.sql.Array a1) throws SQLException {
        throw unsupported("updateArray");
    }

    public void updateArray(java.lang.String a0, java.sql.Array a1) throws SQLException {
        throw unsupported("updateArray");
    }

    public java.sql.RowId getRowId(int a0) throws SQLException {
        throw unsupported("getRowId");
    }

    public java.sql.RowId getRowId(java.lang.String a0) throws SQLException {
        throw unsupported("getRowId");
    }

    public void updateRowId(int a0, java.sql.RowId a1) throws SQLException {
        throw unsupported("updateRowId");
    }

    public void updateRowId(java.lang.String a0, java.sql.RowId a1) throws SQLException {
        throw unsupported("updateRowId");
    }

    public void updateNString(int a0, java.lang.String a1) throws SQLException {
        throw unsupported("updateNString");
    }

    public void updateNString(java.lang.String a0, java.lang.String a1) throws SQLException {
        throw unsupported("updateNString");
    }

    public void updateNClob(int a0, java.sql.NClob a1) throws SQLException {
        throw unsupported("updateNClob");
    }

    public void updateNClob(java.lang.String a0, java.sql.NClob a1) throws SQLException {
        throw unsupported("updateNClob");
    }

    public java.sql.NClob getNClob(int a0) throws SQLException {
        throw unsupported("getNClob");
    }

    public java.sql.NClob getNClob(java.lang.String a0) throws SQLException {
        throw unsupported("getNClob");
    }

    public java.sql.SQLXML getSQLXML(int a0) throws SQLException {
        throw unsupported("getSQLXML");
    }

    public java.sql.SQLXML getSQLXML(java.lang.String a0) throws SQLException {
        throw unsupported("getSQLXML");
    }

    public void updateSQLXML(int a0, java.sql.SQLXML a1) throws SQLException {
        throw unsupported("updateSQLXML");
    }

    public void updateSQLXML(java.lang.String a0, java.sql.SQLXML a1) throws SQLException {
        throw unsupported("updateSQLXML");
    }

    public java.lang.String getNString(int a0) throws SQLException {
        throw unsupported("getNString");
    }

    public java.lang.String getNString(java.lang.String a0) throws SQLException {
        throw unsupported("getNString");
    }

    public java.io.Reader getNCharacterStream(int a0) throws SQLException {
        throw unsupported("getNCharacterStream");
    }

    public java.io.Reader getNCharacterStream(java.lang.String a0) throws SQLException {
        throw unsupported("getNCharacterStream");
    }

    public void updateNCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateNCharacterStream");
    }

    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateNCharacterStream");
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateBlob(int a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateBlob(java.lang.String a0, java.io.InputStream a1, long a2) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateClob(int a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateClob(java.lang.String a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateNClob(int a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateNClob");
    }

    public void updateNClob(java.lang.String a0, java.io.Reader a1, long a2) throws SQLException {
        throw unsupported("updateNClob");
    }

    public void updateNCharacterStream(int a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateNCharacterStream");
    }

    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateNCharacterStream");
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(int a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateAsciiStream");
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateBinaryStream");
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateCharacterStream");
    }

    public void updateBlob(int a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateBlob(java.lang.String a0, java.io.InputStream a1) throws SQLException {
        throw unsupported("updateBlob");
    }

    public void updateClob(int a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateClob(java.lang.String a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateClob");
    }

    public void updateNClob(int a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateNClob");
    }

    public void updateNClob(java.lang.String a0, java.io.Reader a1) throws SQLException {
        throw unsupported("updateNClob");
    }
}
