/*
 * Wraps the given ProObject as a SubAppObject that declares no procedures, exposing only inherited
 * members.
 */
package com.evrono.scm.proxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.javaproxy.SubAppObject;

public final class rtbTestImpl extends SubAppObject {

    /*
     * Constructors
     */
    public rtbTestImpl(com.galletro.open4gl.javaproxy.ProObject proObject) throws Open4GLException {
        super(proObject);
    }
}
