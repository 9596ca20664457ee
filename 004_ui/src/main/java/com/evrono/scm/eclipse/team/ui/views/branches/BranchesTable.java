/*
 * Builds the branches table viewer and wires in the content provider, label provider and
 * comparator from this package. The column index constants are shared with those classes and also
 * index into the property names and width weights. All of them must stay in the same order.
 */
package com.evrono.scm.eclipse.team.ui.views.branches;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Responsible for displaying a sortable, resizeable table of branches
 */
public class BranchesTable {

    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_CHANGE = 1;
    public static final int COLUMN_DATE = 2;
    public static final int COLUMN_BRANCH = 3;
    public static final int COLUMN_COMMENT = 4;
    public static final String[] COLUMN_PROPERTIES = { "Name", "Change", "Date", "Branch", "Comment" };
    /**
     * The weights add up to 1.0: the comment column gets the largest share (0.30) and the change
     * column the smallest (0.10).
     */
    public static final float[] COLUMN_WEIGHTS = { .20F, .10F, .20F, .20F, .30F };

    /**
     * Creates a sortable, fully resizeable table viewer
     * 
     * @param parent the parent composite
     * @param memento the memento
     * @return the table viewer
     */
    public static TableViewer createTableViewer(Composite parent, IMemento memento) {
        // Allows multi-row selection with full-row highlighting and both scroll bars.
        TableViewer tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tableViewer.setContentProvider(new BranchesContentProvider());
        tableViewer.setLabelProvider(new BranchesLabelProvider());
        tableViewer.getTable().setHeaderVisible(true);
        tableViewer.getTable().setLinesVisible(true);
        TableColumnUtils.setColumnProperties(tableViewer, COLUMN_PROPERTIES);
        TableColumnUtils.layoutColumns(tableViewer, memento, COLUMN_WEIGHTS);
        tableViewer.setComparator(new BranchViewerComparator(tableViewer));
        return tableViewer;
    }

}
