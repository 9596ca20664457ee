/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * Extra settings for an SDO result set; none are read by this runtime.
 */
public class SDOParameters {
}
