/*
 * Labels an element whose string form is a millisecond count as a short date-time, and falls back
 * to the default label when parsing or formatting fails.
 */
package com.evrono.scm.eclipse.ui;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.jface.viewers.LabelProvider;

public class TimestampShortLabelProvider extends LabelProvider
{
    @Override
    public String getText(Object element)
    {
        try
        {
            long time = Long.parseLong(element.toString());
            // Both styles are SHORT, so only the locale's compact date and time appear, unlike the
            // full date in TimestampLabelProvider.
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
        }
        catch (Exception e)
        {
            return super.getText(element);
        }
    }
}
