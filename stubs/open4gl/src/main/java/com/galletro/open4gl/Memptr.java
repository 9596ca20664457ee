/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * A block of bytes; null bytes make an empty block.
 */
public class Memptr {

    private byte[] bytes;

    public Memptr(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    /**
     * Replaces the content with a copy of the given bytes.
     */
    public void putBytes(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
