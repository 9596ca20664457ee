/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.dynamicapi.RqContext;

/**
 * An app object on a named service that runs procedures by name with a ParamArray.
 */
public class OpenAppObject extends AppObject {

    public OpenAppObject(Connection connection, String appServiceName) throws Open4GLException {
        super(appServiceName, connection, null, null);
    }

    /**
     * Runs the procedure on the server stand-in and copies the answers into the array's output
     * positions.
     */
    public void runProc(String procedureName, ParamArray parameters) throws Open4GLException {
        RqContext context = runProcedure(procedureName, parameters.parameterSet);
        context._release();
    }
}
