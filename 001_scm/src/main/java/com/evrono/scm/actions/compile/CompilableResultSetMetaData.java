/*
 * Lists the columns of the result set that describes compilable objects, one constant per column.
 * create walks the constants in declaration order and writes each one's name and type code into a
 * metadata object sized to the number of constants. Every column is marked as not accepting nulls.
 */
package com.evrono.scm.actions.compile;

import com.galletro.open4gl.ProResultSetMetaDataImpl;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * This enum is the constant set needed to create the compilable results set meta data
 */
enum CompilableResultSetMetaData
{
    /**
     * Declaration order is column order, so inserting, removing or reordering a constant shifts
     * the position of every later column.
     */
    COMP_ERROR_LINE("comp-error-line", 1), CLIENT_COMPILE("client-compile", 3), COMP_ERRORS(
            "comp-errors", 1), COMP_PARAMS("comp-params", 1), COMP_PART("comp-part",
            4), COMP_PROG("comp-prog", 1), COMP_PROPATH("comp-propath", 1), COMP_SAVE(
            "comp-save", 3), COMP_STATUS("comp-status", 1), COMP_TYPE("comp-type",
            1), COMPILED("compiled", 3), DO_XREF("do-xref", 3), ERROR_FOUND(
            "error-found", 3), LIST_CLIENT_TMP("list-client-tmp", 1), LIST_FILE(
            "list-file", 1), LIST_SERVER_TMP("list-server-tmp", 1), OBJ_PROG("obj-prog",
            1), OBJ_RCODE("obj-rcode", 3), OBJ_ROWID("obj-rowid", 13), OBJ_TYPE(
            "obj-type", 1), OBJECT("object", 1), PMOD("pmod", 1), RCODE_FILE(
            "rcode-file", 1), ROWIDENT("rowident", 1), SAVE_LISTS("save-lists",
            3), SAVE_SOURCE("save-source", 3), SESS_ID("sess-id", 4), TASK_NUM(
            "task-num", 4), WARNING_FOUND("warning-found", 3), WSMOD_RCODE("wsmod-rcode",
            3), WSPACE_ID("wspace-id", 1), WSPACE_ROOT_PATH("wspace-root-path",
            1), XREF_CLIENT_TMP("xref-client-tmp", 1), XREF_ERR_FILE("xref-err-file",
            1), XREF_ERR_FILE_TMP("xref-err-file-tmp", 1), XREF_ERRORS("xref-errors",
            1), XREF_FILE("xref-file", 1), XREF_LEVEL("xref-level", 4), XREF_SERVER_TMP(
            "xref-server-tmp", 1), WRX_FILE("wrx-file", 1);

    /**
     * Column name as written into the metadata.
     */
    private String name;
    /**
     * Type code passed unchanged to setFieldMetaData.
     */
    private int proType;

    private CompilableResultSetMetaData(String name, int proType)
    {
        this.name = name;
        this.proType = proType;
    }

    /**
     * Creates the ResultSetMetaData
     * 
     * @return The ResultSetMetaData with all the compilable objects information inside it
     * @throws SQLException
     */
    public static ResultSetMetaData create() throws SQLException
    {
        CompilableResultSetMetaData[] columns = CompilableResultSetMetaData.values();
        // Sized from values(), so a new constant automatically adds a column.
        ProResultSetMetaDataImpl metaData = new ProResultSetMetaDataImpl(columns.length);
        for (int i = 0; i < columns.length; i++)
        {
            // The index is i + 1 because metadata columns start at 1. For example, COMP_ERROR_LINE
            // becomes column 1 and CLIENT_COMPILE column 2.
            metaData.setFieldMetaData(i + 1, columns[i].name, ResultSetMetaData.columnNoNulls, columns[i].proType);
        }
        return metaData;
    }
}
