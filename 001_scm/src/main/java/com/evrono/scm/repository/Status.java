package com.evrono.scm.repository;

/**
 * The status of a task, of a workspace object and of a version: work in progress or checked in.
 */
public enum Status
{
    WORK_IN_PROGRESS("W"), CHECKED_IN("C");

    private String text;

    private Status(String text)
    {
        this.text = text;
    }

    /**
     * @return the one-letter code the server keeps in the status fields
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Takes the one-letter code with case ignored. Anything else, null included, gives null.
     */
    public static Status getObjectStatus(String text)
    {
        for (Status status : Status.values())
        {
            if (status.text.equalsIgnoreCase(text))
            {
                return status;
            }
        }
        return null;
    }
}
