/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * The runtime itself failed (e.g. the server's answer could not be read).
 */
public class SystemErrorException extends Open4GLException {

    private static final long serialVersionUID = 1L;

    public SystemErrorException(String message, Throwable cause) {
        super(message, null);
        initCause(cause);
    }
}
