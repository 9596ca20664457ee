/*
 * Lists three synchronization modes and exposes them as label/value pairs.
 */
package com.evrono.scm.util;

public enum DBSyncMode {

    SYNCHRONIZE,
    SYNCHRONIZE_ONCE,
    DO_NOT_SYNCHRONIZE;

    /**
     * Each row is {label, ordinal as text}, e.g. row 1 is {"Synchronize Once", "1"}; reordering
     * the constants changes the values.
     */
    public static String[][] getData() {
        String[][] data = new String[3][2];
        data[0][0] = "Synchronize";
        data[0][1] = String.valueOf(SYNCHRONIZE.ordinal());
        data[1][0] = "Synchronize Once";
        data[1][1] = String.valueOf(SYNCHRONIZE_ONCE.ordinal());
        data[2][0] = "Do not Synchronize";
        data[2][1] = String.valueOf(DO_NOT_SYNCHRONIZE.ordinal());
        return data;
    }
}
