package com.evrono.scm.views.imports;

import com.galletro.open4gl.ProResultSetMetaDataImpl;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Encapsulates the meta data for the Import result set and also provides access to a more readable name for each
 * field. Note: this has to remain package private.
 */
enum ImportResultSet
{
    /**
     * Declaration order fixes each field's column position in getMetaData: ALIAS is column 1 and
     * WRX column 9. Reordering the constants changes the result set layout.
     */
    ALIAS("alias", 3),
    MESSAGE("message", 1),
    OBJECT("object", 1),
    OBJECT_DESCRIPTION("description", 1),
    OBJECT_PRODUCT_MODULE_NAME("pmod", 1),
    OBJECT_SUBTYPE("subtype", 1),
    OBJECT_WORKSPACE_GROUP_NAME("group", 1),
    PATH("pathname", 1),
    WRX("wrx", 3);
    private String name;
    private int proType;

    /**
     * Constructor
     */
    private ImportResultSet(String name, int proType)
    {
        this.name = name;
        this.proType = proType;
    }

    /**
     * Returns the more readable name of the field
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the SQL type of the field
     */
    public int getSQLType()
    {
        return proType;
    }

    /**
     * Returns the Meta data for this Result Set
     */
    public static ResultSetMetaData getMetaData() throws SQLException
    {
        ImportResultSet[] importResultSets = ImportResultSet.values();
        // One column per constant, so adding a constant adds a column.
        ProResultSetMetaDataImpl metaData = new ProResultSetMetaDataImpl(importResultSets.length);
        for (int i = 0; i < importResultSets.length; i++)
        {
            // JDBC column indexes start at 1, hence i + 1. Every column is declared as not
            // nullable.
            metaData.setFieldMetaData(i + 1, importResultSets[i].name, ResultSetMetaData.columnNoNulls,
                importResultSets[i].proType);
        }
        return metaData;
    }

}
