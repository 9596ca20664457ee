/*
 * Builds the revisions table viewer: a multi-select, full-row table wired to the revisions
 * content, label and sorting providers. It has headers and grid lines, and its columns are laid
 * out from fixed weights and the saved memento.
 */
package com.evrono.scm.eclipse.team.ui.views.revisions;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Class representing the Revisions table
 * 
 */
public class RevisionsTable {

    /**
     * Column indices; they index COLUMN_PROPERTIES and COLUMN_WEIGHTS, so all three must keep the
     * same order.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_REVISION = 1;
    public static final int COLUMN_DATE = 2;
    public static final int COLUMN_LOCATION = 3;
    public static final int COLUMN_CHANGE = 4;
    public static final int COLUMN_AUTHOR = 5;
    public static final int COLUMN_COMMENT = 6;

    public static final String[] COLUMN_PROPERTIES = new String[] { "Name", "Revision", "Date", "Location", "Change",
            "Author", "Comment" };
    /**
     * Weights passed to layoutColumns, one per column, summing to 1.0
     * (0.2+0.1+0.2+0.2+0.1+0.1+0.1).
     */
    public static final float[] COLUMN_WEIGHTS = new float[] { 0.2f, 0.1f, 0.2f, 0.2f, 0.1f, 0.1f, 0.1f };

    /**
     * @param parent of the table
     * @param memento to store table state
     * @return the table
     */
    public static TableViewer createTableViewer(Composite parent, IMemento memento) {

        TableViewer tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tableViewer.setContentProvider(new RevisionsContentProvider());
        // The label provider receives the viewer because it registers itself as the viewer's
        // selection listener and reads the viewer's input, table, fonts and colours.
        tableViewer.setLabelProvider(new RevisionsLabelProvider(tableViewer));
        tableViewer.getTable().setHeaderVisible(true);
        tableViewer.getTable().setLinesVisible(true);
        TableColumnUtils.setColumnProperties(tableViewer, COLUMN_PROPERTIES);
        TableColumnUtils.layoutColumns(tableViewer, memento, COLUMN_WEIGHTS);
        tableViewer.setComparator(new RevisionsViewerComparator(tableViewer));
        return tableViewer;
    }
}
