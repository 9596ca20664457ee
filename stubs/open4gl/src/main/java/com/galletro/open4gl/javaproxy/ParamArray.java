/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl.javaproxy;

import com.galletro.open4gl.Open4GLException;
import com.galletro.open4gl.dynamicapi.ParameterSet;

/**
 * The parameters of a runProc call, by index from 0, with mode 1 input, 2 output, 3 input-output.
 */
public class ParamArray {

    final ParameterSet parameterSet;

    public ParamArray(int count) {
        parameterSet = new ParameterSet(count);
    }

    public void addCharacter(int index, String value, int mode) throws Open4GLException {
        parameterSet.setStringParameter(index + 1, value, mode);
    }
}
