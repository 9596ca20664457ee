/*
 * Keeps an in-memory list of query results for a table viewer and hands it out through a chain of
 * content filters. When the input changes, the list is cleared and, for non-null input, runQuery
 * calls the subclass's doQuery under a wait cursor, where rows are expected to arrive through
 * addResult. getElements passes a copy of the list through each filter in turn, so the viewer sees
 * filtered rows while the index methods work on the unfiltered list.
 */
package com.evrono.scm.eclipse.ui.table;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.view.filter.IContentFilter;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;

/**
 * The default implementation for a table content provider
 */
public abstract class TableContentProvider
    implements IStructuredContentProvider
{
    private static final Logger LOGGER = LoggerUtils.getLogger(TableContentProvider.class);
    /**
     * Filters run in the order they were added, each receiving the previous filter's output.
     */
    private ArrayList<IContentFilter> contentFilters = new ArrayList<IContentFilter>();
    private ArrayList<Object> results = new ArrayList<Object>();
    
    public TableContentProvider()
    {
        super();
    }
    
    /**
     * Adds a content filter
     * 
     * @param contentFilter The content filter to be accepted
     */
    public void addContentFilter(IContentFilter contentFilter)
    {
        this.contentFilters.add(contentFilter);
    }
    
    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose()
    {
    }
    
    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        // Clearing first means a null input leaves the table empty instead of keeping rows from
        // the old input.
        this.results.clear();
        if (newInput != null)
        {
            runQuery(newInput);
        }
    }
    
    /**
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    @Override
    public Object[] getElements(Object inputElement)
    {
        // Filters work on an array copy, so they never change the stored results; with no filters
        // the copy is returned unchanged.
        Object[] filteredObjects = this.results.toArray();
        for (IContentFilter contentFilter : this.contentFilters)
        {
            filteredObjects = contentFilter.filter(filteredObjects);
        }
        return filteredObjects;
    }
    
    public int getResultSize()
    {
        return this.results.size();
    }
    
    public Object getResult(int index)
    {
        return this.results.get(index);
    }
    
    public int indexOfResult(Object result)
    {
        return this.results.indexOf(result);
    }
    
    public void addResult(Object result)
    {
        this.results.add(result);
    }
    
    public void removeResult(Object result)
    {
        this.results.remove(result);
    }
    
    /**
     * The index refers to the unfiltered list, not to the filtered rows returned by getElements.
     */
    public void removeResult(int index)
    {
        this.results.remove(index);
    }
    
    /**
     * Gets a new result using a wait Cursor
     * 
     * @param object The input object
     */
    protected void runQuery(Object object)
    {
        // The previous cursor is kept so the finally block can restore it whether doQuery returns
        // or throws.
        Cursor cursor = UIUtils.setCursor(SWT.CURSOR_WAIT);
        try
        {
            doQuery(object);
        }
        catch (Exception ex)
        {
            // The exception is logged and not rethrown, so any rows added before the failure stay
            // in the list.
            LOGGER.log(Level.SEVERE, ex.toString(), ex);
        }
        finally
        {
            UIUtils.setCursor(cursor);
        }
    }
    
    /**
     * Perform the query
     * 
     * @param inputValue The value to be used as input for the query
     * @throws Exception
     */
    protected abstract void doQuery(Object inputValue)
        throws Exception;
}
