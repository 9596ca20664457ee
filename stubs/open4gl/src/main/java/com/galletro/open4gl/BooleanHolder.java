/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

public class BooleanHolder extends Holder {

    public BooleanHolder() {
    }

    /**
     * @return the value, false when it is unknown
     */
    public boolean getBooleanValue() {
        Object value = getValue();
        return value == null ? false : ((Boolean) value).booleanValue();
    }

    public void setBooleanValue(boolean value) {
        setValue(Boolean.valueOf(value));
    }
}
