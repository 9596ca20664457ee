/*
 * Describes the columns of an import result set. Each constant pairs a column name with a type
 * code, and getMetaData turns the constants, in declaration order, into result set metadata.
 */
package com.evrono.scm.views.imports;

import com.galletro.open4gl.ProResultSetMetaDataImpl;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

enum ImportResultSetColumn {
    ALIAS("alias", 3),
    MESSAGE("message", 1),
    OBJECT("object", 1),
    OBJECT_DESCRIPTION("description", 1),
    OBJECT_MODULE_NAME("module", 1),
    OBJECT_PRODUCT_MODULE_NAME("pmod", 1),
    OBJECT_SUBTYPE("subtype", 1),
    OBJECT_WORKSPACE_GROUP_NAME("group", 1),
    PATH("pathname", 1), WRX("wrx", 3);

    String name;
    private int proType;

    ImportResultSetColumn(String name, int proType) {
        this.name = name;
        this.proType = proType;
    }

    public static ResultSetMetaData getMetaData() throws SQLException {
        ImportResultSetColumn[] columns = ImportResultSetColumn.values();
        ProResultSetMetaDataImpl metaData = new ProResultSetMetaDataImpl(columns.length);
        for (int i = 0; i < columns.length; i++) {
            // Fields are numbered from 1, as JDBC columns are, so ALIAS is field 1 and WRX is
            // field 10; reordering the constants moves the columns.
            metaData.setFieldMetaData(i + 1, columns[i].name, 0, columns[i].proType);
        }
        return metaData;
    }
}
