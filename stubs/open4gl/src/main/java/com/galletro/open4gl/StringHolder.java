/*
 * Stand-in for the outside client runtime that the generated proxies run on (written from the
 * callers in this repository).
 */
package com.galletro.open4gl;

public class StringHolder extends Holder {

    public StringHolder() {
    }

    public StringHolder(String value) {
        super(value);
    }

    public String getStringValue() {
        return (String) getValue();
    }

    public void setStringValue(String value) {
        setValue(value);
    }
}
