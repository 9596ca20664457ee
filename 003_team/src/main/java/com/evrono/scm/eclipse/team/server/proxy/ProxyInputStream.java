package com.evrono.scm.eclipse.team.server.proxy;

import com.galletro.open4gl.LongHolder;
import com.evrono.scm.eclipse.team.server.IRTBCancelable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file content from the server in the chunks the server hands out. Each fetch sends the
 * offset reached so far and the server moves it past the chunk it returns; an empty chunk, or one
 * that does not move the offset, is the last.
 */
class ProxyInputStream extends InputStream {

    private final String contentId;
    private final ProxyConnection connection;
    private final IRTBCancelable cancelable;
    private final LongHolder offset = new LongHolder();
    private byte[] chunk = new byte[0];
    private int position;
    private boolean isEnd;

    /**
     * @param contentId the content id of the file
     * @param connection the connection to the server
     * @param cancelable ends the stream early when canceled
     */
    ProxyInputStream(String contentId, ProxyConnection connection, IRTBCancelable cancelable) {
        this.contentId = contentId;
        this.connection = connection;
        this.cancelable = cancelable;
        offset.setLongValue(0L);
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (position == chunk.length && !fetch()) {
            return -1;
        }
        int count = Math.min(len, chunk.length - position);
        System.arraycopy(chunk, position, b, off, count);
        position += count;
        return count;
    }

    /**
     * @return false at the end of the content, or when canceled
     */
    private boolean fetch() throws IOException {
        if (isEnd || (cancelable != null && cancelable.isCanceled())) {
            return false;
        }
        Object sent = offset.getValue();
        try {
            byte[] bytes = connection.fetchBytes(contentId, offset);
            chunk = bytes == null ? new byte[0] : bytes;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        position = 0;
        Object next = offset.getValue();
        isEnd = chunk.length == 0 || !(next instanceof Number) || ((Number) next).longValue() <= ((Number) sent).longValue();
        return chunk.length > 0;
    }
}
