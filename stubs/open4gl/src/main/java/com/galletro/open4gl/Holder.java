/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

/**
 * Holds one value that a procedure call hands back; null is the unknown value.
 */
public class Holder {

    private Object value;

    public Holder() {
    }

    public Holder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * @return true when the value is unknown
     */
    public boolean isNull() {
        return value == null;
    }
}
