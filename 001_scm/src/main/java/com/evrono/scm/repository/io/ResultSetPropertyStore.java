package com.evrono.scm.repository.io;

import com.evrono.scm.eclipse.property.IPropertyStore;
import com.evrono.scm.eclipse.property.PropertyStore;
import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.util.SCMUtils;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides a way to hold OE descriptions for an object as IPropertyStore attributes.
 */
public class ResultSetPropertyStore extends PropertyStore {

    private static final Logger LOGGER = LoggerUtils.getLogger(ResultSetPropertyStore.class);
    private ResultSetMetaData metaData;

    /**
     * Constructor wrapping a result set meta data
     * 
     * @param metaData for this property store
     */
    public ResultSetPropertyStore(ResultSetMetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Constructor
     * 
     * @param resultSet with the meta data and the values
     * @throws Exception
     */
    public ResultSetPropertyStore(ResultSet resultSet) throws Exception {

        /* Maintain the meta data for this property store */
        metaData = resultSet.getMetaData();

        /* Fill the data for this property store */
        for (int i = 1; i <= metaData.getColumnCount(); ++i) {
            String name = metaData.getColumnName(i);
            int sqlType = metaData.getColumnType(i);
            Object sqlValue = resultSet.getObject(i);
            // Every column is stored as an original value together with its SQL type.
            setOriginal(name, sqlValue, sqlType);
        }
    }

    /**
     * Updates the original values of this property store from the original values of another property store.
     * 
     * @param propertyStore Used to retrieve the value attributes for this property set
     */
    public void update(IPropertyStore propertyStore) throws Exception {

        // Only columns in this store's metadata are copied. Other columns in the given store are
        // ignored.
        for (int i = 1; i <= metaData.getColumnCount(); ++i) {
            String name = metaData.getColumnName(i);
            int sqlType = metaData.getColumnType(i);
            Object value = propertyStore.getOriginal(name);
            Object currentValue = getOriginal(name);

            /* If the data we want to update is not equal to the value of the property store, update it */
            if (!JavaUtils.areEqual(value, currentValue)) {
                // Only values that differ are written, so unchanged columns are not touched.
                setOriginal(name, value, sqlType);
            }
        }
    }

    /**
     * @return the meta data for this result set property store.
     */
    public ResultSetMetaData getMetaData() {
        return metaData;
    }

    /**
     * Utility method for converting a SQL byte array to a string
     * 
     * @param bytes array
     * @return comma separated byte values; null if bytes is null
     */
    public static String toString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // {1,-2,3} becomes "1,-2,3". An empty array gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            sb.append(Byte.toString(b) + ",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        sb.trimToSize();

        return sb.toString();
    }

    /**
     * Utility method for converting a string to a byte array
     * 
     * @param value comma separated byte values
     * @return byte array; null if value is null
     */
    public static byte[] toBytes(String value) {
        if (value == null) {
            return null;
        }
        // Reverses toString(byte[]): "1,-2,3" gives {1,-2,3}, and an empty string gives an empty
        // array. Byte.valueOf throws on values outside -128..127.
        String[] byteStrings = value.length() == 0 ? new String[0] : value.split(",");
        byte[] bytes = new byte[byteStrings.length];
        for (int i = 0; i < byteStrings.length; ++i) {
            bytes[i] = Byte.valueOf(byteStrings[i]);
        }
        return bytes;
    }

    /**
     * Utility method for converting a sql value to a string
     * 
     * @param sqlValue Sql value to convert to a string
     * @param sqlType Indicates the type of sql conversion that will take place
     * @return Value as a string; otherwise null
     */
    public static String toString(Object sqlValue, int sqlType) {
        if (sqlValue == null) {
            return null;
        }
        try {
            switch (sqlType) {
            // LONGVARBINARY and DATE use the same formats that toSQLType parses, so a value can be
            // converted to a string and back again.
            case Types.LONGVARBINARY:
                return ResultSetPropertyStore.toString((byte[]) sqlValue);
            case Types.DATE:
                return SCMUtils.getDateFormat().format((Date) sqlValue);
            default:
                return sqlValue.toString();
            }
        } catch (Exception e) {
            // A failure, such as a value of an unexpected class, is logged at FINEST and gives
            // null.
            LOGGER.log(Level.FINEST, e.toString(), e);
            return null;
        }
    }

    /**
     * Utility method for converting a string to a sql value
     * 
     * @param string to convert to a sql value
     * @param sqlType Indicates the type of sql conversion that will take place
     * @return Value as a sql value; otherwise null
     */
    public static Object toSQLType(String value, int sqlType) {
        if (value == null) {
            return null;
        }
        try {
            switch (sqlType) {
            case Types.BIT:
                // An empty string means null for BIT, INTEGER and BIGINT. Any text other than
                // "true" (in any case) gives false.
                return value.length() == 0 ? null : Boolean.valueOf(value);
            case Types.INTEGER:
                return value.length() == 0 ? null : Integer.valueOf(value);
            case Types.BIGINT:
                return value.length() == 0 ? null : Long.valueOf(value);
            case Types.DECIMAL:
                // The value is parsed directly as a decimal, so all digits are kept.
                // An empty string throws here and gives null through the catch below.
                return new BigDecimal(value);
            case Types.LONGVARBINARY:
                return ResultSetPropertyStore.toBytes(value);
            case Types.DATE:
                try {
                    // A date that cannot be parsed gives null, like any other conversion failure.
                    return new Date(SCMUtils.getDateFormat().parse(value).getTime());
                } catch (ParseException pe) {
                    return null;
                }
            default:
                // Any other type is passed through as the string itself.
                return value;
            }
        } catch (Exception e) {
            LOGGER.log(Level.FINEST, e.toString(), e);
            return null;
        }
    }
}
