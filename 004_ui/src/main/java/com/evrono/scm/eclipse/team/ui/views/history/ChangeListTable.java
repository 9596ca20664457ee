/*
 * Builds the upper table of the history page, with one change list per row and columns for change,
 * date, author and description. The caller supplies the content provider. The label provider and
 * comparator are created here, and both are given the viewer.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class ChangeListTable
{
    /**
     * These indices must match the positions in COLUMN_PROPERTIES and COLUMN_WEIGHTS, and the
     * switch cases in the label provider and comparator.
     */
    public static final int COLUMN_CHANGE = 0;
    public static final int COLUMN_DATE = 1;
    public static final int COLUMN_AUTHOR = 2;
    public static final int COLUMN_DESCRIPTION = 3;

    public static final String[] COLUMN_PROPERTIES =
    {
        "Change", "Date", "Author", "Description" };
    /**
     * Relative column widths; they add up to 1.0 (0.10 + 0.20 + 0.20 + 0.50).
     */
    public static final float[] COLUMN_WEIGHTS = new float[]
    {
        0.10f, 0.20f, 0.20f, 0.50f };

    public static TableViewer createTableViewer(Composite parent, IStructuredContentProvider contentProvider,
        IMemento memento)
    {
        // Unlike ChangeTable, this table has no SWT.VIRTUAL style, since it is filled in batches
        // rather than lazily.
        TableViewer table = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
        table.setContentProvider(contentProvider);
        table.setLabelProvider(new ChangeListLabelProvider(table));
        table.getTable().setHeaderVisible(true);
        table.getTable().setLinesVisible(true);

        // Setup the columns
        TableColumnUtils.setColumnProperties(table, COLUMN_PROPERTIES);
        TableColumnUtils.layoutColumns(table, memento, COLUMN_WEIGHTS);
        table.setComparator(new ChangeListViewerComparator(table));
        return table;
    }
}
