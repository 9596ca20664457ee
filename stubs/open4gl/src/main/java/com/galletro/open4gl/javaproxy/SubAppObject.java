/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.Open4GLException;

/**
 * An object that runs on the session of an app object.
 */
public class SubAppObject extends ProObject {

    public SubAppObject(ProObject appObject) throws Open4GLException {
        super(appObject);
    }
}
