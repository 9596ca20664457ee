package com.evrono.scm.views.imports;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the files found for import: the file objects of the import list that is the input.
 */
public class ImportFileTableContentProvider implements IStructuredContentProvider
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getElements(Object inputElement)
    {
        // A null input (no import list) shows an empty table.
        return (inputElement instanceof ImportList) ? ((ImportList) inputElement).getFileObjects().toArray() : new Object[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose()
    {
    }
}
