/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

public class LongHolder extends Holder {

    public LongHolder() {
    }

    public void setLongValue(long value) {
        setValue(Long.valueOf(value));
    }
}
