package com.evrono.scm.eclipse.ui.table;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Sorts the rows of a table viewer by one column. Clicking a column header sorts by that column;
 * clicking it again reverses the direction.
 */
public class TableColumnViewerComparator extends ViewerComparator
{
    private TableViewer tableViewer;
    private int columnIndex;
    private boolean isAscending;

    /**
     * Constructor; the columns of the table must exist already
     * 
     * @param tableViewer the table viewer
     * @param columnIndex the column sorted by at first
     * @param isAscending the direction sorted in at first
     */
    public TableColumnViewerComparator(TableViewer tableViewer, int columnIndex, boolean isAscending)
    {
        this.tableViewer = tableViewer;
        this.columnIndex = columnIndex;
        this.isAscending = isAscending;
        final Table table = tableViewer.getTable();
        TableColumn[] columns = table.getColumns();
        for (int i = 0; i < columns.length; i++)
        {
            final int index = i;
            columns[i].addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent evt)
                {
                    setColumn(index, index == TableColumnViewerComparator.this.columnIndex ? !TableColumnViewerComparator.this.isAscending : true);
                    TableColumnViewerComparator.this.tableViewer.refresh();
                }
            });
        }
        showSortColumn();
    }

    /**
     * Sets the column and direction to sort by
     * 
     * @param columnIndex the column index
     * @param isAscending the direction
     */
    public void setColumn(int columnIndex, boolean isAscending)
    {
        this.columnIndex = columnIndex;
        this.isAscending = isAscending;
        showSortColumn();
    }

    /**
     * @return the column sorted by
     */
    public int getColumnIndex()
    {
        return columnIndex;
    }

    /**
     * @return whether the sort is ascending
     */
    public boolean isAscending()
    {
        return isAscending;
    }

    /**
     * Shows the sort column and direction in the table header
     */
    private void showSortColumn()
    {
        Table table = tableViewer.getTable();
        if (columnIndex >= 0 && columnIndex < table.getColumnCount())
        {
            table.setSortColumn(table.getColumn(columnIndex));
            table.setSortDirection(isAscending ? SWT.UP : SWT.DOWN);
        }
    }

    /**
     * Gets the value a row is sorted by in a column; by default the row's text in that column.
     * Subclasses return other values (numbers, dates) for the columns that need them.
     * 
     * @param element the row
     * @param columnIndex the column
     * @return the value to compare (may be null)
     */
    protected Comparable<?> getComparable(Object element, int columnIndex)
    {
        IBaseLabelProvider labelProvider = tableViewer.getLabelProvider();
        if (labelProvider instanceof ITableLabelProvider)
        {
            String text = ((ITableLabelProvider)labelProvider).getColumnText(element, columnIndex);
            return text == null ? null : text.toLowerCase();
        }
        return null;
    }

    /*
     * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer,
     * java.lang.Object, java.lang.Object)
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public int compare(Viewer viewer, Object elementA, Object elementB)
    {
        Comparable a = getComparable(elementA, columnIndex);
        Comparable b = getComparable(elementB, columnIndex);
        int result;
        // Null values sort before all others
        if (a == null)
        {
            result = b == null ? 0 : -1;
        }
        else if (b == null)
        {
            result = 1;
        }
        else
        {
            result = a.compareTo(b);
        }
        return isAscending ? result : -result;
    }
}
