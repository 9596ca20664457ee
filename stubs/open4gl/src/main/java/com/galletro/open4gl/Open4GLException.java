/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * A failure of a call. Callers in the proxies give an encoded message id and its argument; the id
 * is kept as the number it is. A failure the server reports carries its text and return string.
 */
public class Open4GLException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String procReturnString;

    public Open4GLException(long messageId, Object argument) {
        super(argument == null ? String.valueOf(messageId) : messageId + " " + argument);
        this.procReturnString = null;
    }

    /**
     * @param message the text the server reported
     * @param procReturnString the procedure's return string, or null
     */
    public Open4GLException(String message, String procReturnString) {
        super(message);
        this.procReturnString = procReturnString;
    }

    /**
     * @return the return string of the procedure whose call failed, or null
     */
    public String getProcReturnString() {
        return procReturnString;
    }
}
