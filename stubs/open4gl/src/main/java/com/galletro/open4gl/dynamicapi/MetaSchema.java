/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

import java.util.HashMap;
import java.util.Map;

/**
 * The schemas a proxy gives for its result set and data graph parameters, by position. A null
 * schema leaves the layout to the server's answer; a java.sql.ResultSetMetaData fixes the field
 * types of an output result set.
 */
public class MetaSchema {

    private final Map<Integer, Object> resultSetSchemas = new HashMap<Integer, Object>();

    public MetaSchema() {
    }

    /**
     * @param schema the field layout (a java.sql.ResultSetMetaData) or null
     * @param position the parameter's position, from 1
     * @param mode 1 input, 2 output, 3 input-output; as the parameter's own
     */
    public void addResultSetSchema(Object schema, int position, int mode) {
        resultSetSchemas.put(Integer.valueOf(position), schema);
    }

    /**
     * @param schema the data graph's schema or null
     * @param position the parameter's position, from 1
     * @param mode 1 input, 2 output, 3 input-output; as the parameter's own
     * @param flag false in every caller; not read
     */
    public void addProDataGraphSchema(String schema, int position, int mode, boolean flag) {
        // a data graph's layout always comes from the server's answer
    }

    /**
     * @return the field layout given for the position, or null
     */
    java.sql.ResultSetMetaData getResultSetMetaData(int position) {
        Object schema = resultSetSchemas.get(Integer.valueOf(position));
        return schema instanceof java.sql.ResultSetMetaData ? (java.sql.ResultSetMetaData) schema : null;
    }
}
