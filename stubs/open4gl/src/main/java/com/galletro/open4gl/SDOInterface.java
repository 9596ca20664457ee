/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * A persistent SDO procedure on the server. The server stand-in serves no SDOs.
 */
public interface SDOInterface {
}
