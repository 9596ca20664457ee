/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

import com.galletro.open4gl.ProResultSetMetaDataImpl;

/**
 * The field layout a proxy gives for a result set parameter.
 */
public class ResultSetMetaData extends ProResultSetMetaDataImpl {

    /**
     * @param flags 0 in every caller; not read
     * @param fieldCount the number of fields
     */
    public ResultSetMetaData(int flags, int fieldCount) {
        super(fieldCount);
    }

    public void setFieldDesc(int position, String name, int nullable, int proType) {
        setFieldMetaData(position, name, nullable, proType);
    }
}
