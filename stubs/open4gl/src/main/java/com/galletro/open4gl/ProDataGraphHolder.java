/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

public class ProDataGraphHolder extends Holder {

    public ProDataGraphHolder() {
    }

    public ProDataGraph getProDataGraphValue() {
        return (ProDataGraph) getValue();
    }
}
