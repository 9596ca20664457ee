package com.evrono.scm.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Tells text content from binary content, for content sent to the server.
 */
public class MimeType {

    /** How many leading bytes are looked at */
    private static final int SAMPLE_SIZE = 8000;

    private MimeType() {
    }

    /**
     * A name whose type is known as text ("text/...") is text. Otherwise the content is binary
     * when its first bytes hold a zero byte.
     *
     * @param inputStream the content; it must support mark/reset and is left at its start
     * @param name the file name
     * @return true if the content is binary
     * @throws IOException
     */
    public static boolean isBinary(InputStream inputStream, String name) throws IOException {
        String contentType = name == null ? null : URLConnection.guessContentTypeFromName(name);
        if (contentType != null && contentType.startsWith("text/")) {
            return false;
        }
        inputStream.mark(SAMPLE_SIZE);
        try {
            byte[] buffer = new byte[SAMPLE_SIZE];
            int count = 0;
            int read;
            while (count < SAMPLE_SIZE && (read = inputStream.read(buffer, count, SAMPLE_SIZE - count)) != -1) {
                count += read;
            }
            for (int i = 0; i < count; i++) {
                if (buffer[i] == 0) {
                    return true;
                }
            }
            return false;
        } finally {
            inputStream.reset();
        }
    }
}
