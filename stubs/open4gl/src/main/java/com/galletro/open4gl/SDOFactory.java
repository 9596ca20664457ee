/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * What a proxy offers for SDO access.
 */
public interface SDOFactory {

    SDOResultSet _createSDOResultSet(String procedureName) throws Open4GLException, ProSQLException;

    SDOResultSet _createSDOResultSet(String procedureName, String where, String sortBy)
            throws Open4GLException, ProSQLException;

    SDOResultSet _createSDOResultSet(String procedureName, String where, String sortBy, SDOParameters parameters)
            throws Open4GLException, ProSQLException;

    SDOInterface _createSDOProcObject(String procedureName) throws Open4GLException;
}
