package com.evrono.scm.repository.io;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.util.SafeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Rebuilds object content as one byte stream per part. read() and available() work only on the
 * current part and report -1 at its end; next() moves to the following part.
 */
public class ObjectContentInputStream extends InputStream implements PartResultSetConstants {

    /**
     * Encapsulates the InputStream that is associated to the parts input stream.
     */
    private class PartInputStream extends ByteArrayInputStream {
        private int partNumber;

        private PartInputStream(byte[] bytes, int partNumber) {
            super(bytes);
            this.partNumber = partNumber;
        }
    }

    private List<PartInputStream> partInputStreams = new SafeList();
    private int index;

    /**
     * Retrieve part input streams from the result set holders
     * 
     * @param textHolder Text parts result set holder
     * @param binaryHolder Binary parts result set holder
     * @throws IOException
     * @throws SQLException
     */
    public ObjectContentInputStream(ResultSetHolder textHolder, ResultSetHolder binaryHolder) throws IOException, SQLException {
        // Text parts are queued before binary parts, so the order of parts follows this call
        // order, not the part numbers.
        process(textHolder.getResultSetValue(), false);
        process(binaryHolder.getResultSetValue(), true);
    }

    /**
     * Retrieve part input streams from the result set holder
     * 
     * @param textHolder Text parts result set holder
     * @throws IOException
     * @throws SQLException
     */
    public ObjectContentInputStream(ResultSetHolder textHolder) throws IOException, SQLException {
        process(textHolder.getResultSetValue(), false);
    }

    /**
     * Retrieves the input streams from the result set
     * 
     * @param resultSet Parts result set
     * @param isBinary true if binary parts; false otherwise
     * @throws IOException
     * @throws SQLException
     */
    private void process(ResultSet resultSet, boolean isBinary) throws IOException, SQLException {
        if (resultSet == null) {
            return;
        }

        // Rows must arrive grouped by part number. A part number that appears again after a
        // different one starts a separate stream.
        int currentPartNumber = 0, partNumber = 0;
        ByteArrayOutputStream outputStream = null;
        boolean writeEOL = false;
        try {
            /* Read all the parts from the result set */
            while (resultSet.next()) {
                // Column 2 holds the part number and column 4 the content.
                partNumber = resultSet.getInt(2);

                /* Make sure we are on a different part number */
                if (partNumber != currentPartNumber) {

                    /* Process the current output stream */
                    if (outputStream != null) {
                        // A change of part number closes the stream built so far under the
                        // previous number.
                        partInputStreams.add(new PartInputStream(outputStream.toByteArray(), currentPartNumber));
                    }

                    /* Maintain current part number */
                    currentPartNumber = partNumber;

                    /* Create the next output stream */
                    outputStream = new ByteArrayOutputStream();
                    writeEOL = false;
                }

                /* Write the current object content */
                if (isBinary) {
                    outputStream.write(resultSet.getBytes(4));
                } else {
                    // Each text row is a line. EOL goes between rows, not after the last, so rows
                    // "a","b" become "a" EOL "b".
                    if (writeEOL) {
                        outputStream.write(EOL.getBytes());
                    }
                    // getBytes uses the platform default charset.
                    outputStream.write(resultSet.getString(4).getBytes());
                    writeEOL = true;
                }
            }
        } finally {
            resultSet.close();
        }

        /* Process the current output stream */
        if (outputStream != null) {
            // The last part is never closed by a change of number, so it is added here. If the
            // result set had no rows, nothing is added.
            partInputStreams.add(new PartInputStream(outputStream.toByteArray(), currentPartNumber));
        }
    }

    /**
     * @return true if there are more parts; false otherwise
     */
    public boolean hasMoreParts() {
        if (index < partInputStreams.size()) {
            return true;
        }
        return false;
    }

    /**
     * @return the number of the current input stream
     */
    public int getPartNumber() {
        // Returns -1 once every part has been passed.
        return (hasMoreParts() ? partInputStreams.get(index).partNumber : -1);
    }

    @Override
    public int available() {
        // Returns -1, not 0, when no parts remain.
        return (hasMoreParts() ? partInputStreams.get(index).available() : -1);
    }

    @Override
    public void close() throws IOException {
        if (hasMoreParts()) {
            // Closes only the current part. Parts not yet reached stay readable after next().
            partInputStreams.get(index).close();
        }
    }

    @Override
    public int read() throws IOException {
        return (hasMoreParts() ? partInputStreams.get(index).read() : -1);
    }

    /**
     * we want to move to the next input stream
     */
    public void next() {
        ++index;
    }
}
