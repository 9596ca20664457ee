/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

import com.galletro.open4gl.Memptr;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraph;

import java.util.GregorianCalendar;

/**
 * The parameters of one procedure call, by position (from 1) with their type, value and mode:
 * 1 input, 2 output, 3 input-output. After the call, getOutputParameter gives the value the
 * server handed back for a position.
 */
public class ParameterSet {

    public static final int INPUT = 1;
    public static final int OUTPUT = 2;
    public static final int INPUT_OUTPUT = 3;

    enum Type {
        STRING, INTEGER, LONG, BOOLEAN, DATE, MEMPTR, RESULT_SET, DATA_GRAPH
    }

    final Type[] types;
    final Object[] values;
    final int[] modes;
    Object procedureReturnValue;

    public ParameterSet(int count) {
        types = new Type[count];
        values = new Object[count];
        modes = new int[count];
    }

    private void set(int position, Type type, Object value, int mode) throws Open4GLException {
        if (position < 1 || position > values.length) {
            throw new Open4GLException("parameter position " + position + " is outside 1.." + values.length, null);
        }
        if (mode < INPUT || mode > INPUT_OUTPUT) {
            throw new Open4GLException("parameter mode " + mode + " of position " + position + " is not 1, 2 or 3", null);
        }
        types[position - 1] = type;
        values[position - 1] = value;
        modes[position - 1] = mode;
    }

    public void setStringParameter(int position, String value, int mode) throws Open4GLException {
        set(position, Type.STRING, value, mode);
    }

    public void setIntegerParameter(int position, Integer value, int mode) throws Open4GLException {
        set(position, Type.INTEGER, value, mode);
    }

    public void setLongParameter(int position, Long value, int mode) throws Open4GLException {
        set(position, Type.LONG, value, mode);
    }

    public void setMemptrParameter(int position, Memptr value, int mode) throws Open4GLException {
        set(position, Type.MEMPTR, value, mode);
    }

    public void setBooleanParameter(int position, Boolean value, int mode) throws Open4GLException {
        set(position, Type.BOOLEAN, value, mode);
    }

    public void setDateParameter(int position, GregorianCalendar value, int mode) throws Open4GLException {
        set(position, Type.DATE, value, mode);
    }

    public void setResultSetParameter(int position, java.sql.ResultSet value, int mode) throws Open4GLException {
        set(position, Type.RESULT_SET, value, mode);
    }

    public void setDynResultSetParameter(int position, java.sql.ResultSet value, int mode) throws Open4GLException {
        set(position, Type.RESULT_SET, value, mode);
    }

    /**
     * @param flag false in every caller; not read
     */
    public void setDynDataGraphParameter(int position, ProDataGraph value, int mode, boolean flag)
            throws Open4GLException {
        set(position, Type.DATA_GRAPH, value, mode);
    }

    /**
     * @return the value at the position: after the call, what the server handed back for an
     *         output position (null when it gave none)
     */
    public Object getOutputParameter(int position) throws Open4GLException {
        if (position < 1 || position > values.length) {
            throw new Open4GLException("parameter position " + position + " is outside 1.." + values.length, null);
        }
        return values[position - 1];
    }

    /**
     * @return the procedure's return value; the server stand-in gives none
     */
    public Object getProcedureReturnValue() {
        return procedureReturnValue;
    }
}
