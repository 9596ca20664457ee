/*
 * Interprets the text returned by an OpenEdge program as an ErrorHolder value. With the strict
 * flag set, a value is an error only if ErrorHolder reports one and the text starts with "ERROR".
 * Without the flag, ErrorHolder decides alone.
 */
package com.evrono.scm.oe;

import com.evrono.scm.repository.ErrorHolder;

/**
 * Parse the results from an OpenEdge program
 */
public class OEResult extends ErrorHolder
{
    private static final long serialVersionUID = -6773171268892287694L;
    public static final String OE_OK = "OK";
    public static final String OE_ERROR = "ERROR";

    /**
     * Set only by the two-argument constructor; the no-argument one leaves it false.
     */
    private boolean isValueMustStartWithError;

    public OEResult()
    {
        super();
    }

    public OEResult(String value, boolean isValueMustStartWithError)
    {
        super(value);
        this.isValueMustStartWithError = isValueMustStartWithError;
    }

    /**
     * @return true if the status is OK
     */
    public boolean isOK()
    {
        // The text must also start with "OK", so "OK:done" passes while "Done" does not.
        if (!this.isError() && this.getStringValue().startsWith(OE_OK))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isError()
    {
        if (!this.isValueMustStartWithError)
        {
            return super.isError();
        }
        if (super.isError() && this.getStringValue().startsWith(OE_ERROR))
        {
            return true;
        }
        return false;
    }

    @Override
    public String getErrorText()
    {
        if (!this.isValueMustStartWithError)
        {
            return super.getErrorText();
        }

        String value = this.getStringValue();
        if (value == null)
        {
            return "";
        }
        // Drops the first five characters, the length of "ERROR", and then one colon, so
        // "ERROR:Record locked" reaches format as "Record locked". Text shorter than five
        // characters throws.
        value = value.substring(OE_ERROR.length());
        if (value.startsWith(":"))
        {
            value = value.substring(1);
        }
        return format(value);
    }
}
