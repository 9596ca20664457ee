/*
 * Builds the lower-left table of the history page, with one change per row and columns for name,
 * action and comment. It wires in its own lazy content provider, label provider and comparator, so
 * the caller only gives the parent and a memento.
 */
package com.evrono.scm.eclipse.team.ui.views.history;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class ChangeTable
{
    /**
     * These indices must match COLUMN_PROPERTIES, COLUMN_WEIGHTS, and the switch cases in
     * ChangeLabelProvider and ChangeViewerComparator.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_ACTION = 1;
    public static final int COLUMN_COMMENT = 2;

    public static final String[] COLUMN_PROPERTIES =
    {
        "Name", "Action", "Comment" };
    /**
     * Relative column widths: 0.40 + 0.20 + 0.40 = 1.0.
     */
    public static final float[] COLUMN_WEIGHTS = new float[]
    {
        0.40f, 0.20f, 0.40f };

    public static TableViewer createTableViewer(Composite parent, IMemento memento)
    {
        // @formatter:off
        TableViewer table = new TableViewer(parent, 
                SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.VIRTUAL);
        table.setContentProvider(new ChangeContentProvider());
        table.setLabelProvider(new ChangeLabelProvider());
        table.getTable().setHeaderVisible(true);
        table.getTable().setLinesVisible(true);

        // Setup the columns
        TableColumnUtils.setColumnProperties(table, COLUMN_PROPERTIES);
        TableColumnUtils.layoutColumns(table, memento, COLUMN_WEIGHTS);
        table.setComparator(new ChangeViewerComparator(table));
        return table;
        // @formatter:on
    }
}
