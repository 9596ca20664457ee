/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.Open4GLException;

/**
 * A persistent procedure running on the session of an app object.
 */
public class OpenProcObject extends ProObject {

    public OpenProcObject(ProObject appObject) throws Open4GLException {
        super(appObject);
    }
}
