package com.evrono.scm.repository.io;

import com.galletro.open4gl.InputResultSet;
import com.galletro.open4gl.ProResultSetMetaDataImpl;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.util.SCMUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class represents the actual object content, or parts. Each parts input stream contains multiple rows of lines
 */
public class PartResultSet extends InputResultSet implements PartResultSetConstants {

    static final Logger LOGGER = LoggerUtils.getLogger(PartResultSet.class);

    /**
     * Retrieves the result set meta data for this object content input stream
     * 
     * @param boolean isBinary: True - Binary part; false - Text part
     * @return the result set meta data
     */
    static ResultSetMetaData getResultSetMetaData(boolean isBinary) throws SQLException {
        // Column order is Seq, PartNum, Part, Content. The switch in getObject depends on this
        // same numbering.
        ProResultSetMetaDataImpl resultSetMetaData = new ProResultSetMetaDataImpl(4);
        resultSetMetaData.setFieldMetaData(1, "Seq", 0, 4);
        resultSetMetaData.setFieldMetaData(2, "PartNum", 0, 4);
        resultSetMetaData.setFieldMetaData(3, "Part", 0, 1);
        // Only the type of the content column differs between binary and text.
        resultSetMetaData.setFieldMetaData(4, "Content", 0, (isBinary ? 8 : 1));
        return resultSetMetaData;
    }

    private boolean isBinary;
    /**
     * Starts at -1 so that the first next() moves to row 0 of content.
     */
    private int sequence = -1;
    private String part;
    private int partNumber;

    /* Holds a String per line for text content or a byte[] per buffer for binary content */
    private Object[] content;

    /**
     * Constructor for text content
     * 
     * @param inputStream The input stream. This is the data that will be read
     */
    public PartResultSet(InputStream inputStream) throws Exception {
        // Creates text content with no part name and part number -1.
        this(false, null, -1, inputStream);
    }

    /**
     * Constructor
     * 
     * @param isBinary Indicates if this is a binary result set
     * @param inputStream The input stream. This is the data that will be read
     */
    public PartResultSet(boolean isBinary, InputStream inputStream) throws Exception {
        this(isBinary, null, -1, inputStream);
    }

    /**
     * Constructor
     * 
     * @param isBinary Indicates if this is a binary result set
     * @param part The part name
     * @param partNumber The part number
     * @param inputStream The stream that will provide the object content
     */
    PartResultSet(boolean isBinary, String part, int partNumber, InputStream inputStream) throws Exception {
        this.isBinary = isBinary;
        this.part = part;
        this.partNumber = partNumber;
        if (isBinary) {
            // The whole stream is read and closed here, so the result set never holds an open
            // stream.
            createBinaryContent(inputStream);
        } else {
            createTextContent(inputStream);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getMetaData()
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return getResultSetMetaData(isBinary);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int)
     */
    @Override
    public Object getObject(int column) throws SQLException {

        Object columnValue = null;

        switch (column) {
        case 1:
            // Seq is the 0-based row index within this part, not across a chained set.
            columnValue = sequence;
            break;
        case 2:
            columnValue = partNumber;
            break;
        case 3:
            columnValue = part;
            break;
        case 4:
            columnValue = content[sequence];
            break;
        }

        LOGGER.finest(part + ":" + column + ":" + columnValue);

        return columnValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#next()
     */
    @Override
    public boolean next() throws SQLException {
        // Binary content from an empty stream has no rows. Text content always has at least one
        // row.
        if (++sequence < content.length) {
            return true;
        }
        return false;
    }

    /**
     * There is nothing to release, because the stream was closed when the content was read.
     */
    @Override
    public void close() {
        /* Do Nothing */
    }

    /**
     * Creates the content from the input stream
     * 
     * @param inputStream to create binary content from
     * 
     * @throws Exception
     */
    private void createBinaryContent(InputStream inputStream) throws Exception {
        List<byte[]> list = new ArrayList<byte[]>();
        try {
            byte[] buffer = new byte[SCMUtils.IO_BUFFER_SIZE];
            int count = inputStream.read(buffer);
            while (count != -1) {
                // A full buffer is kept as it is and a new one is allocated. A short read is
                // copied to an array of exact length. So row lengths follow the reads: with
                // IO_BUFFER_SIZE n, reads of n and 100 bytes give rows of n and 100 bytes.
                if (count == buffer.length) {
                    list.add(buffer);
                    buffer = new byte[SCMUtils.IO_BUFFER_SIZE];
                } else {
                    byte[] b = new byte[count];
                    System.arraycopy(buffer, 0, b, 0, count);
                    list.add(b);
                }
                count = inputStream.read(buffer);
            }
        } finally {
            // The stream is closed even if a read fails.
            inputStream.close();
        }

        /* Maintain the content */
        content = list.toArray();
    }

    /**
     * Creates the content from the input stream
     * 
     * @param inputStream to create text content from
     * 
     * @throws Exception
     */
    private void createTextContent(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[SCMUtils.IO_BUFFER_SIZE];
            int count = inputStream.read(buffer);
            while (count != -1) {
                outputStream.write(buffer, 0, count);
                count = inputStream.read(buffer);
            }
        } finally {
            inputStream.close();
        }

        // A limit of -1 keeps trailing empty strings. "a" EOL "b" EOL gives "a","b","" and empty
        // content gives one empty row. The bytes are decoded with the platform default charset.
        content = new String(outputStream.toByteArray()).split(EOL, -1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(int, java.lang.Class)
     */
    @Override
    public <T> T getObject(int column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        return (type.isInstance(ret) ? (T) ret : null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galletro.open4gl.InputResultSet#getObject(java.lang.String, java.lang.Class)
     */
    @Override
    public <T> T getObject(String column, Class<T> type) throws SQLException {
        Object ret = getObject(column);
        return (type.isInstance(ret) ? (T) ret : null);
    }
}
