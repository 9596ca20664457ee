/*
 * Maps each update state to a one-letter code, and resolves codes back to constants.
 */
package com.evrono.scm.repository;

public enum UpdateStatus
{
    CURRENT("C"), MODIFIED("M"), NEW("N");

    private String text;

    private UpdateStatus(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Matches ignoring case, so "m" gives MODIFIED. Any other text, including null, returns null.
     */
    public static UpdateStatus getUpdateStatus(String text)
    {
        for (UpdateStatus updateStatus : UpdateStatus.values())
        {
            if (updateStatus.text.equalsIgnoreCase(text))
            {
                return updateStatus;
            }
        }
        return null;
    }
}
