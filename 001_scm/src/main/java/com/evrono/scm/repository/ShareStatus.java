/*
 * Maps each share level to its stored label, and resolves a label back to its constant.
 */
package com.evrono.scm.repository;

public enum ShareStatus
{
    CENTRAL("Central"), PUBLIC("Public"), GROUP("Group"), TASK("Task"), CENTRAL_LAB("Central Lab");

    private String text;

    private ShareStatus(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Returns the same text as getText.
     */
    public String getDisplayText()
    {
        return text;
    }

    /**
     * Matches ignoring case, so "central lab" gives CENTRAL_LAB. Unknown or null text returns
     * null.
     */
    public static ShareStatus getShareStatus(String text)
    {
        for (ShareStatus shareStatus : ShareStatus.values())
        {
            if (shareStatus.text.equalsIgnoreCase(text))
            {
                return shareStatus;
            }
        }
        return null;
    }
}
