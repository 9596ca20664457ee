package com.evrono.scm.property;

import com.evrono.scm.util.RTBUtils;

import java.io.ByteArrayOutputStream;
import java.sql.Date;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * This class stores information about our properties and wraps the PreferenceStore
 *
 */
public class PropertyStore extends PreferenceStore implements IPropertyStore {

    private static final Logger LOGGER = Logger.getLogger(PropertyStore.class.getName());

    /**
     * Values recorded by setOriginal are kept apart from the preference values and do not affect
     * needsSaving.
     */
    private java.util.HashMap<String, Object> originals = new java.util.HashMap<String, Object>();

    public PropertyStore() {
    }

    public void save() {
        // Don't allow this to be called
    }

    /**
     * Returns all the names of the properties stored.
     * @return An array of the property names
     */
    public String[] getPropertyNames() {
        return super.preferenceNames();
    }

    /**
     * Method setOriginal.
     * 
     * @param name String
     * @param value Object
     */
    public void setOriginal(String name, Object value) {
        originals.put(name, value);
    }

    /**
     * Method getOriginal.
     * 
     * @param name String
     * @return Object
     */
    public Object getOriginal(String name) {
        return originals.get(name);
    }

    /**
     * This method acts as the main entry point for saving this source of
     * properties.
     * @throws Exception 
     */
    public void update() throws Exception {
        // Saving to a throwaway stream clears the store's dirty state, so needsSaving() reports
        // false until the next change.
        try {
            // The saved output is kept only in memory and discarded
            save(new ByteArrayOutputStream(), null);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Joins signed byte values with commas, for example {1, -2, 127} gives "1,-2,127"; an empty
     * array gives "".
     */
    public static String toString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuffer b = new StringBuffer();
        for (byte aByte : bytes) {
            b.append(Byte.toString(aByte) + ",");
        }
        // remove the last comma
        if (b.length() > 0) {
            b.setLength(b.length() - 1);
        }
        b.trimToSize();
        return b.toString();
    }

    /**
     * Reverses toString(byte[]): "1,-2,127" gives {1, -2, 127}. Each part must parse as a byte in
     * -128..127, otherwise NumberFormatException is thrown.
     */
    public static byte[] toBytes(String s) {
        if (s == null) {
            return null;
        }
        String[] values = s.length() == 0 ? new String[0] : s.split(",");
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = Byte.valueOf(values[i]);
        }
        return bytes;
    }

    public static String toString(Object sqlValue, int sqlType) {
        if (sqlValue == null) {
            return null;
        }
        try {
            String value;
            switch (sqlType) {
            case java.sql.Types.LONGVARBINARY:
                return toString((byte[])sqlValue);
            case java.sql.Types.DATE:
                // The value must be a java.sql.Date here; any other class fails the cast and null
                // is returned.
                value = RTBUtils.getDateFormat().format((Date)sqlValue);
                break;
            default:
                value = sqlValue.toString();
                break;
            }
            return value;
        } catch (Exception e) {
            // Ignore
            LOGGER.log(Level.FINEST, e.toString(), e);
            return null;
        }
    }

    public static Object toSQLType(String value, int sqlType) {
        if (value == null) {
            return null;
        }
        try {
            switch (sqlType) {
            // Empty text maps to null for BIT, BIGINT and INTEGER. Numeric text that does not
            // parse yields null from the outer catch, and Boolean.valueOf gives false for anything
            // other than "true" in any case.
            case java.sql.Types.BIT:
                return value.length() == 0 ? null : Boolean.valueOf(value);
            case java.sql.Types.BIGINT:
                return value.length() == 0 ? null : Long.valueOf(value);
            case java.sql.Types.LONGVARBINARY:
                return toBytes(value);
            case java.sql.Types.INTEGER:
                return value.length() == 0 ? null : Integer.valueOf(value);
            case java.sql.Types.DATE:
                try {
                    // An unparseable date gives null, like the other conversion failures.
                    return RTBUtils.getDateFormat().parse(value);
                } catch (ParseException e) {
                    return null;
                }
            default:
                return value;
            }
        } catch (Exception e) {
            // Ignore
            LOGGER.log(Level.FINEST, e.toString(), e);
            return null;
        }
    }
}
