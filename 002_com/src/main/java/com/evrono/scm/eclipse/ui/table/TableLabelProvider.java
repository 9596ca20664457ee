package com.evrono.scm.eclipse.ui.table;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Base label provider of the table viewers: one text and image per column.
 */
public abstract class TableLabelProvider extends LabelProvider implements ITableLabelProvider
{
    /*
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
     */
    @Override
    public abstract Image getColumnImage(Object element, int columnIndex);

    /*
     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
     */
    @Override
    public abstract String getColumnText(Object element, int columnIndex);

    /**
     * Formats a text for a single table cell: null gives an empty text, and line breaks and tabs
     * become single spaces, so "a\r\nb" gives "a b".
     * 
     * @param text the text
     * @return the text for one cell
     */
    protected String getFormattedText(String text)
    {
        if (text == null)
        {
            return "";
        }
        return text.replaceAll("[\\r\\n\\t]+", " ");
    }
}
