package com.evrono.scm.eclipse.property;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.io.ByteArrayOutputStream;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * This class extends the PreferenceStore class and implements the IPropertyStore interface.
 */
public class PropertyStore extends PreferenceStore implements IPropertyStore
{
    private static final Logger LOGGER = LoggerUtils.getLogger(PropertyStore.class);
    /**
     * Raw SQL values by property name. The store itself holds only their string forms.
     */
    private HashMap<String,Object> originals = new HashMap<>();

    @Override
    public void save()
    {
        // Does not write to any backing file
    }

    @Override
    public boolean isDefault(String name)
    {
        // A name with an original is default when its value equals the default derived from the
        // original. Any other name counts as default only while nothing is stored for it.
        return originals.containsKey(name) ? super.isDefault(name) : !super.contains(name);
    }

    @Override
    public String[] getPropertyNames()
    {
        return super.preferenceNames();
    }

    @Override
    public void setOriginal(String name, Object value, int sqlType)
    {
        originals.put(name, value);
        // A null original becomes an empty default. setToDefault then makes the current value read
        // as that original.
        setDefault(name, value == null ? "" : toString(value, sqlType));
        setToDefault(name);
    }

    @Override
    public Object getOriginal(String name)
    {
        return originals.get(name);
    }

    @Override
    public void update() throws Exception
    {
        // Saving to a discarded stream clears the dirty flag
        save(new ByteArrayOutputStream(), null);
    }

    @Override
    public boolean isDirty()
    {
        return needsSaving();
    }

    @Override
    public void reset()
    {
        // Only names that currently have a string value and a non-null original are rewritten,
        // with the encoded original that setOriginal made their default.
        originals.forEach((name, value) ->
        {
            if ((getString(name) != null) && (value != null))
            {
                putValue(name, getDefaultString(name));
            }
        });
    }

    /**
     * Converts the byte[] into a string of comma separated numbers.
     * The numbers themselves are byte valued.
     * 
     * @param bytes the byte array
     * @return a string encoding of the byte[]
     */
    public static String toString(byte[] bytes)
    {
        if (bytes == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes)
        {
            sb.append(Byte.toString(b) + ",");
        }
        // Drops the trailing comma, e.g. {1, -2, 3} gives "1,-2,3"; an empty array gives "".
        if (sb.length() > 0)
        {
            sb.setLength(sb.length() - 1);
        }
        sb.trimToSize();
        return sb.toString();
    }

    /**
     * Converts a string of comma separated numbers into a byte[].
     * 
     * @param value the String encoded byte[]
     * @return the byte[] value
     */
    public static byte[] toBytes(String value)
    {
        if (value == null)
            return null;
        // Inverse of toString(byte[]): "1,-2,3" gives {1, -2, 3}, and "" an empty array. An entry
        // outside -128..127 throws NumberFormatException.
        String[] byteStrings = value.length() == 0 ? new String[0] : value.split(",");
        byte[] bytes = new byte[byteStrings.length];
        for (int i = 0; i < byteStrings.length; i++)
        {
            bytes[i] = Byte.valueOf(byteStrings[i]);
        }
        return bytes;
    }

    /**
     * Converts the timestamp into a String value.
     * 
     * @param timeStamp the Timestamp
     * @return a String encoding of the Timestamp
     */
    public static String toString(Timestamp timeStamp)
    {
        // Encoded as epoch milliseconds, so precision finer than a millisecond is dropped.
        return String.valueOf(timeStamp.getTime());
    }

    /**
     * Converts the String value into a Timestamp.
     * 
     * @param value the String encoding of a Timestamp
     * @return the Timestamp value
     */
    public static Timestamp toTimestamp(String value)
    {
        if (value == null)
            return null;
        return new Timestamp(Long.valueOf(value));
    }

    /**
     * Converts the sqlValue of the give sqlType into a string.
     * 
     * @param sqlValue the SQL value
     * @param sqlType the SQL type
     * @return the String representation
     */
    public static String toString(Object sqlValue, int sqlType)
    {
        if (sqlValue == null)
            return null;
        try
        {
            // A value that does not match its SQL type is logged at FINEST and converted to null.
            switch (sqlType)
            {
                case Types.LONGVARBINARY:
                    return toString((byte[])sqlValue);
                case Types.TIMESTAMP:
                    return toString((Timestamp)sqlValue);
                case Types.DATE:
                    return DATE_FORMAT.format((Date)sqlValue);
                default:
                    return sqlValue.toString();
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
        return null;
    }

    /**
     * Converts the stringValue into a SQL value.
     * 
     * @param value the String encoding
     * @param sqlType the SQL type
     * @return the object value with the correct type
     */
    public static Object toSQLType(String value, int sqlType)
    {
        if (value == null)
            return null;
        try
        {
            switch (sqlType)
            {
                case Types.BIT:
                    // For numeric and boolean types, an empty string means null rather than a
                    // parse error.
                    return value.length() == 0 ? null : Boolean.valueOf(value);
                case Types.INTEGER:
                    return value.length() == 0 ? null : Integer.valueOf(value);
                case Types.BIGINT:
                    return value.length() == 0 ? null : Long.valueOf(value);
                case Types.LONGVARBINARY:
                    return toBytes(value);
                case Types.TIMESTAMP:
                    return toTimestamp(value);
                case Types.DATE:
                    try
                    {
                        return DATE_FORMAT.parse(value);
                    }
                    catch (ParseException e)
                    {
                        return null;
                    }
                default:
                    return value;
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.FINEST, e.toString(), e);
        }
        return null;
    }
}
