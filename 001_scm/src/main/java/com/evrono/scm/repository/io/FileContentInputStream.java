package com.evrono.scm.repository.io;

import com.galletro.open4gl.ResultSetHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The content of one file (a log, a listing, a shelf item, a version peek) as the server returns
 * it: a result set with the columns of a PartResultSet (Seq, PartNum, Part, Content), read whole
 * into one stream. Text rows are lines joined by EOL; binary rows are joined as they are.
 */
public class FileContentInputStream extends ByteArrayInputStream implements PartResultSetConstants {

    /**
     * @param contentHolder holds the content result set; no result set gives an empty stream
     * @param isBinary true if the rows hold bytes, false if they hold lines of text
     * @throws IOException
     * @throws SQLException
     */
    public FileContentInputStream(ResultSetHolder contentHolder, boolean isBinary) throws IOException, SQLException {
        super(read(contentHolder.getResultSetValue(), isBinary));
    }

    private static byte[] read(ResultSet resultSet, boolean isBinary) throws IOException, SQLException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (resultSet == null) {
            return outputStream.toByteArray();
        }
        boolean writeEOL = false;
        try {
            while (resultSet.next()) {
                // Column 4 holds the content, as in ObjectContentInputStream.
                if (isBinary) {
                    byte[] bytes = resultSet.getBytes(4);
                    if (bytes != null) {
                        outputStream.write(bytes);
                    }
                } else {
                    if (writeEOL) {
                        outputStream.write(EOL.getBytes());
                    }
                    String line = resultSet.getString(4);
                    if (line != null) {
                        outputStream.write(line.getBytes());
                    }
                    writeEOL = true;
                }
            }
        } finally {
            resultSet.close();
        }
        return outputStream.toByteArray();
    }
}
