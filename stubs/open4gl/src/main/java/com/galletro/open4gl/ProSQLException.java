/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.sql.SQLException;

public class ProSQLException extends SQLException {

    private static final long serialVersionUID = 1L;

    public ProSQLException(String message) {
        super(message);
    }
}
