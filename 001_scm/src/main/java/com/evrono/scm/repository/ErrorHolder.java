package com.evrono.scm.repository;

import com.galletro.open4gl.StringHolder;
import com.evrono.scm.util.ui.MessageDialog;

import java.util.logging.Level;

/**
 * This class is an OpenEdge error StringHolder.
 * This class contains utility methods to deal with an error threw back from OpenEdge.
 * Error messages carry a level prefix that requires some parsing.
 */
@SuppressWarnings("serial")
public class ErrorHolder extends StringHolder
{
    /**
     * Prefixes that may lead a message. A LICENSE message is treated as information.
     */
    private static final String LICENSE = "LICENSE";
    /**
     * These are the java.util.logging level names "INFO" and "WARNING".
     */
    private static final String INFO = Level.INFO.getName();
    private static final String WARNING = Level.WARNING.getName();
    private static final String ERROR = "ERROR";
    
    /**
     * Constructs a ErrorHolder object.
     */
    public ErrorHolder()
    {
        super();
    }
    
    /**
     * Constructs a ErrorHolder object, given the value.
     * 
     * @param value - the value
     */
    public ErrorHolder(String value)
    {
        super(value);
    }
    
    /**
     * @return if there is an error
     */
    public boolean isError()
    {
        String value = getStringValue();
        // A null or empty value means the call returned no message.
        if (value == null || value.length() == 0) { return false; }
        return true;
    }
    
    /**
     * @return the error level
     */
    public Level getErrorLevel()
    {
        String value = getStringValue();
        // Any other start, including ERROR or no prefix at all, counts as SEVERE.
        if (value.startsWith(LICENSE)) { return Level.INFO; }
        if (value.startsWith(INFO)) { return Level.INFO; }
        if (value.startsWith(WARNING)) { return Level.WARNING; }
        return Level.SEVERE;
    }
    
    /**
     * @return the error text
     */
    public String getErrorText()
    {
        String value = getStringValue();
        if (value == null) { return ""; }
        // Each prefix is stripped at most once, in this order. For example, "WARNINGDisk full"
        // becomes "Disk full".
        if (value.startsWith(LICENSE))
        {
            value = value.substring(LICENSE.length());
        }
        if (value.startsWith(INFO))
        {
            value = value.substring(INFO.length());
        }
        if (value.startsWith(WARNING))
        {
            value = value.substring(WARNING.length());
        }
        if (value.startsWith(ERROR))
        {
            value = value.substring(ERROR.length());
        }
        return ErrorHolder.format(value);
    }
    
    /**
     * Formats the given value by performing the following:
     * Replaces \003 and \004 with a space
     * 
     * @param value - the value
     * @return the formatted value
     */
    protected static String format(String value)
    {
        // Characters \003 and \004 become spaces, then the ends are trimmed. For example, "\003Bad
        // file\004" gives "Bad file".
        char[] chars = value.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (char aChar : chars)
        {
            switch (aChar)
            {
                case (char)003:
                case (char)004:
                    aChar = ' ';
                    break;
                default:
                    break;
            }
            sb.append(aChar);
        }
        return sb.toString().trim();
    }
    
    /**
     * If there is any error threw back from OpenEdge, then the error will be displayed
     * via a Message Dialog.
     * Otherwise, no dialog will be displayed.
     * 
     * @param title - the title of the Message Dialog
     * @return if an error was displayed. Otherwise false is returned.
     */
    public boolean displayError(String title)
    {
        // Returns false without opening a dialog when there is no message.
        if (!isError()) { return false; }
        MessageDialog.open(title, getErrorText(), getErrorLevel());
        return true;
        
    }
    
    /**
     * Determines if there is an error, and if so throws an exception with the error text
     * 
     * @throws Exception if there is an error
     */
    public void doErrorCheck() throws Exception
    {
        // The level is ignored here, so an INFO or LICENSE message also throws.
        if (isError()) { throw new Exception(getErrorText()); }
    }
    
    /**
     * Gets the value.
     */
    @Override
    public String getStringValue()
    {
        return super.getStringValue();
    }
    
}
