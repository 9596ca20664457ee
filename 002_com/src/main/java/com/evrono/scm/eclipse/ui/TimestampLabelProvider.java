/*
 * Labels an element whose string form is a millisecond count as a date-time with full date style
 * and short time style, and falls back to the default label otherwise.
 */
package com.evrono.scm.eclipse.ui;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.jface.viewers.LabelProvider;

public class TimestampLabelProvider extends LabelProvider
{
    @Override
    public String getText(Object element)
    {
        try
        {
            // For example, "0" formats the epoch instant, while "abc" or a null element lands in
            // the catch.
            long time = Long.parseLong(element.toString());
            return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(new Date(time));
        }
        catch (Exception e)
        {
            return super.getText(element);
        }
    }
}
