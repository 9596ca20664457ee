/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * Rows of an SDO as a result set. The server stand-in serves no SDOs.
 */
public interface SDOResultSet extends java.sql.ResultSet {
}
