/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

public class IntHolder extends Holder {

    public IntHolder() {
    }

    /**
     * @return the value, 0 when it is unknown
     */
    public int getIntValue() {
        Object value = getValue();
        return value == null ? 0 : ((Number) value).intValue();
    }

    public void setIntValue(int value) {
        setValue(Integer.valueOf(value));
    }
}
