package com.evrono.scm.eclipse.ui.table;

import com.evrono.scm.eclipse.ui.UIUtils;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;

/**
 * Helpers to create and lay out the columns of tables
 */
public final class TableColumnUtils
{
    private TableColumnUtils()
    {
    }

    /**
     * Creates one movable column per property, headed by the property name, and sets the
     * properties as the viewer's column properties
     * 
     * @param tableViewer the table viewer
     * @param columnProperties the column properties, in column order
     */
    public static void setColumnProperties(TableViewer tableViewer, String[] columnProperties)
    {
        for (String columnProperty : columnProperties)
        {
            TableColumn tableColumn = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tableColumn.setData(columnProperty);
            tableColumn.setText(columnProperty);
            tableColumn.setMoveable(true);
        }
        tableViewer.setColumnProperties(columnProperties);
    }

    /**
     * Restores the columns' widths and order from the memento; without a saved state the columns
     * share the table's width by their weights
     * 
     * @param tableViewer the table viewer
     * @param memento the saved state (may be null)
     * @param weights the columns' fractions of the table width; 0 for a default width
     */
    public static void layoutColumns(TableViewer tableViewer, IMemento memento, float[] weights)
    {
        layoutColumns(tableViewer.getTable(), memento, weights);
    }

    /**
     * Restores the columns' widths and order from the memento; without a saved state the columns
     * share the table's width by their weights
     * 
     * @param table the table
     * @param memento the saved state (may be null)
     * @param weights the columns' fractions of the table width; 0 for a default width
     */
    public static void layoutColumns(Table table, IMemento memento, float[] weights)
    {
        if (memento == null || !UIUtils.load(table, memento))
        {
            new TableColumnLayout(table, weights);
        }
    }
}
