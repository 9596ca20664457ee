package com.evrono.scm.eclipse.team.ui.views;

import org.eclipse.jface.viewers.ILazyContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Implements a lazy table content provider
 */
public abstract class LazyTableContentProvider extends BatchingTableContentProvider implements ILazyContentProvider {
    /**
     * Constructor
     */
    public LazyTableContentProvider() {
        super();
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // The row count is set before the batch is reset, and a null input shows an empty table.
        if (newInput == null) {
            ((TableViewer) viewer).setItemCount(0);
        } else {
            ((TableViewer) viewer).setItemCount(getTotalSize(newInput));
        }
        super.inputChanged(viewer, oldInput, newInput);
    }

    /**
     * Returns the total size of the specified input object.
     * 
     * @param input the input object
     * @return the total size of the results
     */
    protected abstract int getTotalSize(Object input);

    /**
     * @see org.eclipse.jface.viewers.ILazyContentProvider#updateElement(int)
     */
    @Override
    public void updateElement(int index) {
        // Fetches successive batches until the requested row is loaded, so jumping far down the
        // table may issue several queries.
        while (index >= getResultSize()) {
            fetchBatch();
        }
        TableViewer tableViewer = ((TableViewer) getViewer());
        tableViewer.replace(getResult(index), index);
    }
}
