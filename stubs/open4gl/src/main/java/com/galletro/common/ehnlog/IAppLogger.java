/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.common.ehnlog;

/**
 * The logger an app object is built with.
 */
public interface IAppLogger {
}
