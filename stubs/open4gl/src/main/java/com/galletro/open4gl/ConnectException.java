/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * A connection could not be made (e.g. its URL cannot be parsed).
 */
public class ConnectException extends Open4GLException {

    private static final long serialVersionUID = 1L;

    public ConnectException(String message) {
        super(message, null);
    }
}
