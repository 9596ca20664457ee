package com.evrono.scm.eclipse.team.ui.views.tags;

import com.evrono.scm.eclipse.ui.table.TableColumnUtils;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/**
 * Creates the table for the RTB Tags View
 */
public class TagsTable {

    /**
     * These indexes must match the order of COLUMN_PROPERTIES and COLUMN_WEIGHTS, since the label
     * provider and comparator switch on them.
     */
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_CHANGE = 1;
    public static final int COLUMN_DATE = 2;
    public static final int COLUMN_BRANCH = 3;
    public static final int COLUMN_COMMENT = 4;
    public static final String[] COLUMN_PROPERTIES = new String[] { "Name", "Change", "Date",
        "Branch", "Comment" };

    /**
     * One relative width per column; they add up to 1.0, so the comment column gets 30% of the
     * width.
     */
    public static final float[] COLUMN_WEIGHTS = new float[] { 0.2f, 0.1f, 0.2f, 0.2f, 0.3f };

    /**
     * Creates a table viewer within the given parent and returns it
     * 
     * @param parentComposite the parent composite
     * @param memento for restoring saved state, if any
     * @return the created table viewer
     */
    public static TableViewer createTableViewer(Composite parentComposite, IMemento memento) {
        // Create the table
        TableViewer tableViewer = new TableViewer(parentComposite, SWT.H_SCROLL | SWT.V_SCROLL
            | SWT.FULL_SELECTION | SWT.MULTI);
        tableViewer.setContentProvider(new TagsContentProvider());
        tableViewer.setLabelProvider(new TagsLabelProvider());

        // Turn on the header
        tableViewer.getTable().setHeaderVisible(true);
        tableViewer.getTable().setLinesVisible(true);

        // Layout the columns
        TableColumnUtils.setColumnProperties(tableViewer, COLUMN_PROPERTIES);
        // The memento, when present, lets previously saved column state be restored.
        TableColumnUtils.layoutColumns(tableViewer, memento, COLUMN_WEIGHTS);

        // Allows for sorting
        tableViewer.setComparator(new TagsViewerComparator(tableViewer));

        return tableViewer;
    }
}
