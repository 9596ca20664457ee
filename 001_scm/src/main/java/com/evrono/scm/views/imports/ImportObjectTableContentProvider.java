package com.evrono.scm.views.imports;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the new objects to import: the objects guessed from the found files of the import list that is the input.
 */
public class ImportObjectTableContentProvider implements IStructuredContentProvider
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] getElements(Object inputElement)
    {
        // A null input (no import list) shows an empty table.
        return (inputElement instanceof ImportList) ? ((ImportList) inputElement).getGuessObjects().toArray() : new Object[0];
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
