/*
 * Lists the cross-reference symbol kinds, each with its symbol text and number from the table
 * below. Lookup is by text only.
 */
package com.evrono.scm.repository;

/**
 * <pre>
 * xsym        xnum
 * ----------  ----
 * PROG         1
 * DBASE        2
 * FILE         3
 * INDEX        4
 * INCLD        5
 * PARAM        6
 * SVAR         7
 * SBUF         8
 * SWF          9
 * SFRM        10
 * FIELD       11
 * WFLD        12
 * GVAR        13
 * _FILE       14
 * _FIELD      15
 * _INDEX      16
 * PART        17
 * XINCLD      18
 * SWT         19
 * TFLD        20
 * SEQ         21
 * DLL         22
 * FUNC        23
 * EVENT       24
 * SOREF       25
 * INTPROC     26
 * CLASS       27
 * INTERFACE   28
 * METHOD      29
 * CONSTRUCTOR 30
 * DESTRUCTOR  31
 * DATA-MEMBER 32
 * SUBCLASS    33
 * IMPLEMENTATION 34
 * PROPERTY    35
 * ANNOTATION  36
 * SDS         37
 * </pre>
 */
public enum XRefType
{
    /**
     * Constants are declared alphabetically, not in number order. A leading underscore is a legal
     * identifier and matches the text exactly.
     */
    _FILE("_FILE", 14),
    _FIELD("_FIELD", 15),
    _INDEX("_INDEX", 16),
    ANNOTATION("ANNOTATION", 36),
    CLASS("CLASS", 27),
    CONSTRUCTOR("CONSTRUCTOR", 30),
    /**
     * The constant uses an underscore but its text uses a hyphen, so a lookup with "DATA_MEMBER"
     * returns null.
     */
    DATA_MEMBER("DATA-MEMBER", 32),
    DBASE("DBASE", 2),
    DESTRUCTOR("DESTRUCTOR", 31),
    DLL("DLL", 22),
    EVENT("EVENT", 24),
    FIELD("FIELD", 11),
    FILE("FILE", 3),
    FUNC("FUNC", 23),
    GVAR("GVAR", 13),
    IMPLEMENTATION("IMPLEMENTATION", 34),
    INCLD("INCLD", 5),
    INDEX("INDEX", 4),
    INTERFACE("INTERFACE", 28),
    INTPROC("INTPROC", 26),
    METHOD("METHOD", 29),
    PARAM("PARAM", 6),
    PART("PART", 17),
    PROG("PROG", 1),
    PROPERTY("PROPERTY", 35),
    SBUF("SBUF", 8),
    SDS("SDS", 37),
    SEQ("SEQ", 21),
    SFRM("SFRM", 10),
    SOREF("SOREF", 25),
    SUBCLASS("SUBCLASS", 33),
    SVAR("SVAR", 7),
    SWF("SWF", 9),
    SWT("SWT", 19),
    TFLD("TFLD", 20),
    WFLD("WFLD", 12),
    XINCLD("XINCLD", 18);

    private String text;
    /**
     * The table number, which is not the ordinal. PROG has value 1, but its alphabetical position
     * gives it ordinal 23.
     */
    private int value;

    private XRefType(String text, int value)
    {
        this.text = text;
        this.value = value;
    }

    public String getText()
    {
        return this.text;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * A linear scan over all constants that compares text ignoring case, so "class" gives CLASS.
     * Unmatched or null text returns null.
     */
    public static XRefType getXRefType(String text)
    {
        for (XRefType xRefType : XRefType.values())
        {
            if (xRefType.text.equalsIgnoreCase(text))
            {
                return xRefType;
            }
        }
        return null;
    }
}
