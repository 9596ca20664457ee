/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

import com.galletro.common.ehnlog.IAppLogger;

/**
 * Settings of the runtime that the proxies read.
 */
public final class RunTimeProperties {

    /**
     * The version of the dynamic call interface this runtime gives; the proxies compare it with
     * the version they were made for.
     */
    private static final int DYNAMIC_API_VERSION = 5;

    /**
     * The logger handed to every app object; none is set.
     */
    public static IAppLogger tracer = null;

    private RunTimeProperties() {
    }

    public static int getDynamicApiVersion() {
        return DYNAMIC_API_VERSION;
    }
}
