/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

import com.evrono.scm.appserver.Answer;
import com.evrono.scm.appserver.AppServer;
import com.evrono.scm.appserver.Table;
import com.galletro.open4gl.Memptr;
import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.ProDataGraph;
import com.galletro.open4gl.ProResultSetMetaDataImpl;
import com.galletro.open4gl.RunTime4GLException;
import com.galletro.open4gl.SystemErrorException;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hands a procedure call to the server stand-in: the text of each input and input-output
 * position goes to its journal, and the answer's values are converted to the type of each output
 * position and put there; an input-output result set the answer doesn't give keeps the rows sent.
 * Texts: dates yyyy-MM-dd, logicals true/false (yes/no read too), binary values (memptr, binary
 * columns) Base64, a result set as its rows joined by ';' with '|' between values, a data graph as
 * its XML. An empty text is the unknown value (null) for every type but character.
 */
public final class ServerCall {

    private ServerCall() {
    }

    /**
     * @return the request's context
     * @throws RunTime4GLException when the answer is an error
     * @throws SystemErrorException when the answer cannot be read or converted
     */
    public static RqContext run(String procedureName, ParameterSet parameters, MetaSchema schema)
            throws Open4GLException {
        Map<Integer, String> inputs = new TreeMap<Integer, String>();
        Answer answer;
        try {
            for (int i = 0; i < parameters.values.length; i++) {
                if (parameters.modes[i] == ParameterSet.INPUT || parameters.modes[i] == ParameterSet.INPUT_OUTPUT) {
                    Object value = parameters.values[i];
                    if (value instanceof java.sql.ResultSet) {
                        // The rows sent are read once: a position the answer doesn't give hands them back.
                        java.sql.ResultSetMetaData metaData = ((java.sql.ResultSet) value).getMetaData();
                        List<Object[]> rows = rows((java.sql.ResultSet) value);
                        value = new ResultSet(metaData, rows);
                        parameters.values[i] = new ResultSet(metaData, rows);
                    }
                    inputs.put(Integer.valueOf(i + 1), toText(value));
                }
            }
            answer = AppServer.call(procedureName, inputs);
        } catch (IOException e) {
            throw new SystemErrorException(procedureName + ": " + e.getMessage(), e);
        } catch (SQLException e) {
            throw new SystemErrorException(procedureName + ": " + e.getMessage(), e);
        }
        if (answer.getError() != null) {
            throw new RunTime4GLException(answer.getError(), answer.getError());
        }
        for (int i = 0; i < parameters.values.length; i++) {
            if (parameters.modes[i] != ParameterSet.OUTPUT && parameters.modes[i] != ParameterSet.INPUT_OUTPUT) {
                continue;
            }
            int position = i + 1;
            try {
                Object value = toValue(parameters.types[i], answer, position,
                        schema == null ? null : schema.getResultSetMetaData(position));
                if (value != null || answer.getValue(position) != null) {
                    parameters.values[i] = value;
                }
            } catch (RuntimeException e) {
                throw new SystemErrorException(procedureName + " position " + position + ": " + e.getMessage(), e);
            } catch (SQLException e) {
                throw new SystemErrorException(procedureName + " position " + position + ": " + e.getMessage(), e);
            }
        }
        return new RqContext();
    }

    static String toText(Object value) throws SQLException {
        if (value == null) {
            return "";
        }
        if (value instanceof Calendar) {
            Calendar calendar = (Calendar) value;
            return String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (value instanceof java.sql.Date) {
            return value.toString();
        }
        if (value instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) value);
        }
        if (value instanceof Memptr) {
            return Base64.getEncoder().encodeToString(((Memptr) value).getBytes());
        }
        if (value instanceof java.sql.ResultSet) {
            StringBuilder rows = new StringBuilder();
            for (Object[] row : rows((java.sql.ResultSet) value)) {
                if (rows.length() > 0) {
                    rows.append(';');
                }
                for (int column = 0; column < row.length; column++) {
                    if (column > 0) {
                        rows.append('|');
                    }
                    rows.append(toText(row[column]));
                }
            }
            return rows.toString();
        }
        if (value instanceof ProDataGraph) {
            return ((ProDataGraph) value).toXml();
        }
        return value.toString();
    }

    private static List<Object[]> rows(java.sql.ResultSet resultSet) throws SQLException {
        int columns = resultSet.getMetaData().getColumnCount();
        List<Object[]> rows = new ArrayList<Object[]>();
        while (resultSet.next()) {
            Object[] row = new Object[columns];
            for (int column = 1; column <= columns; column++) {
                row[column - 1] = resultSet.getObject(column);
            }
            rows.add(row);
        }
        return rows;
    }

    private static Object toValue(ParameterSet.Type type, Answer answer, int position,
            java.sql.ResultSetMetaData schema) throws SQLException {
        if (type == ParameterSet.Type.RESULT_SET) {
            if (answer.getValue(position) != null) {
                throw new IllegalArgumentException("a result set is given as rows, not as a value");
            }
            Table table = answer.getTable(position);
            return table == null ? null : toResultSet(table, schema);
        }
        if (answer.getTable(position) != null) {
            throw new IllegalArgumentException("rows given for a parameter that is no result set");
        }
        String text = answer.getValue(position);
        if (text == null) {
            return null;
        }
        if (type == ParameterSet.Type.STRING) {
            return text;
        }
        if (type == ParameterSet.Type.DATA_GRAPH) {
            return ProDataGraph.fromXml(text);
        }
        if (type == ParameterSet.Type.MEMPTR) {
            Object bytes = toScalar(text, Types.LONGVARBINARY);
            return bytes == null ? null : new Memptr((byte[]) bytes);
        }
        return toScalar(text, type == ParameterSet.Type.INTEGER ? Types.INTEGER
                : type == ParameterSet.Type.LONG ? Types.BIGINT
                : type == ParameterSet.Type.BOOLEAN ? Types.BIT : Types.DATE);
    }

    private static Object toScalar(String text, int sqlType) {
        String trimmed = text.trim();
        if (trimmed.length() == 0) {
            return sqlType == Types.VARCHAR ? text : null;
        }
        switch (sqlType) {
        case Types.INTEGER:
            return Integer.valueOf(trimmed);
        case Types.BIGINT:
            return Long.valueOf(trimmed);
        case Types.BIT:
            if (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("yes")) {
                return Boolean.TRUE;
            }
            if (trimmed.equalsIgnoreCase("false") || trimmed.equalsIgnoreCase("no")) {
                return Boolean.FALSE;
            }
            throw new IllegalArgumentException("no logical: " + trimmed);
        case Types.DATE:
            return GregorianCalendar.from(LocalDate.parse(trimmed).atStartOfDay(ZoneId.systemDefault()));
        case Types.LONGVARBINARY:
            return Base64.getDecoder().decode(trimmed);
        default:
            return text;
        }
    }

    /**
     * Columns take their type from the same-named field of the proxy's schema, if it gives one;
     * otherwise they are character columns.
     */
    private static ResultSet toResultSet(Table table, java.sql.ResultSetMetaData schema) throws SQLException {
        String[] columns = table.getColumns();
        ProResultSetMetaDataImpl metaData = new ProResultSetMetaDataImpl(columns.length);
        int[] sqlTypes = new int[columns.length];
        for (int c = 0; c < columns.length; c++) {
            int proType = ProResultSetMetaDataImpl.CHARACTER;
            if (schema instanceof ProResultSetMetaDataImpl) {
                ProResultSetMetaDataImpl proSchema = (ProResultSetMetaDataImpl) schema;
                for (int s = 1; s <= proSchema.getColumnCount(); s++) {
                    if (columns[c].equalsIgnoreCase(proSchema.getColumnName(s))) {
                        proType = proSchema.getProType(s);
                    }
                }
            }
            metaData.setFieldMetaData(c + 1, columns[c], java.sql.ResultSetMetaData.columnNullable, proType);
            sqlTypes[c] = metaData.getColumnType(c + 1);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (String[] texts : table.getRows()) {
            Object[] row = new Object[texts.length];
            for (int c = 0; c < texts.length; c++) {
                row[c] = texts[c] == null ? null : toScalar(texts[c], sqlTypes[c]);
            }
            rows.add(row);
        }
        return new ResultSet(metaData, rows);
    }
}
