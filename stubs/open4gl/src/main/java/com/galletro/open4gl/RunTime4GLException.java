/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * The procedure on the server failed; the text is the error it reported.
 */
public class RunTime4GLException extends Open4GLException {

    private static final long serialVersionUID = 1L;

    public RunTime4GLException(String message, String procReturnString) {
        super(message, procReturnString);
    }
}
