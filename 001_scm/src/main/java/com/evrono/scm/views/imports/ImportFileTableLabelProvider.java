package com.evrono.scm.views.imports;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Defines the labels of the found files: the one "File" column shows the file's path.
 */
public class ImportFileTableLabelProvider extends LabelProvider implements ITableLabelProvider
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Image getColumnImage(Object element, int columnIndex)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnText(Object element, int columnIndex)
    {
        return getText(element);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText(Object element)
    {
        return ((ImportObject) element).getPath();
    }
}
