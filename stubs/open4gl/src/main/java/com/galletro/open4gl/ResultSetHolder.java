/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import java.sql.ResultSet;

public class ResultSetHolder extends Holder {

    public ResultSetHolder() {
    }

    public ResultSetHolder(ResultSet value) {
        super(value);
    }

    public ResultSet getResultSetValue() {
        return (ResultSet) getValue();
    }

    public void setResultSetValue(ResultSet value) {
        setValue(value);
    }
}
