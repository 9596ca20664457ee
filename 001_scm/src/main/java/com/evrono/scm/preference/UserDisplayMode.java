/*
 * Lists four user display modes, and getData pairs each label with its ordinal as text, such as
 * {"Name / ID", "3"}, so reordering the constants changes those values.
 */
package com.evrono.scm.preference;

public enum UserDisplayMode
{
    ID,
    NAME,
    ID_NAME,
    NAME_ID;

    public static String[][] getData()
    {
        String[][] data = new String[4][2];

        data[0][0] = "ID";
        data[0][1] = String.valueOf(ID.ordinal());

        data[1][0] = "Name";
        data[1][1] = String.valueOf(NAME.ordinal());

        data[2][0] = "ID / Name";
        data[2][1] = String.valueOf(ID_NAME.ordinal());

        data[3][0] = "Name / ID";
        data[3][1] = String.valueOf(NAME_ID.ordinal());

        return data;
    }
}
