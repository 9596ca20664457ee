/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug log of the runtime, written through java.util.logging.
 */
public final class ProLog {

    private static final Logger LOGGER = Logger.getLogger(ProLog.class.getName());

    private ProLog() {
    }

    /**
     * Logs a debug message of a subsystem.
     */
    public static void logd(String subsystem, String message) {
        LOGGER.fine(subsystem + ": " + message);
    }

    /**
     * Logs an exception with its stack.
     */
    public static void logX(Throwable throwable) {
        LOGGER.log(Level.FINE, String.valueOf(throwable), throwable);
    }
}
