/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.dynamicapi;

/**
 * The connection settings an app object is built on.
 */
public interface IPoolProps {
}
