package com.evrono.scm.eclipse.ui.table;

import com.evrono.scm.eclipse.ui.UIUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * An extension for Tables that resizes columns in the table based on a fraction of the whole table.
 * A column can have a weight of zero which means it is set to the default width for the table.
 */
public class TableColumnLayout implements PaintListener {

    private float[] weights;

    /**
     * Constructor
     *
     * @param table the table to layout
     * @param weights an array of weights that map to the table's columns (0 = default size, <0 == default size, >0 = fraction of table)
     */
    public TableColumnLayout(Table table, float... weights) {
        this.weights = weights;
        // The layout is applied once, on the first paint at which the table has a width. The
        // listener removes itself at that point.
        table.addPaintListener(this);
    }

    @Override
    public synchronized void paintControl(PaintEvent evt) {
        Table table = (Table)evt.getSource();
        int tblWidth = table.getSize().x;
        if (tblWidth == 0) {
            return;
        }
        table.removePaintListener(this);
        TableColumn[] columns = table.getColumns();
        float totalWeight = 0;

        int noWeightCnt = 0;
        for (int i = 0; i < columns.length; i++) {
            // Weights are fractions of the table width, such as 0.25. Columns past the end of the
            // array, or with a weight of zero or less, share what is left.
            if (i < weights.length && weights[i] > 0) {
                totalWeight += weights[i];
            } else {
                noWeightCnt++;
            }
        }
        // Example: a 400-pixel table, weights {0.5}, three columns. 200 pixels are taken, leaving
        // 200 for the two unweighted columns, so each gets 100.
        int takenWidth = (int)(tblWidth * totalWeight);
        int width = tblWidth - takenWidth;
        int noWeightWidth = (noWeightCnt > 0) ? width / noWeightCnt : width;

        for (int i = 0; i < columns.length; i++) {
            // An unweighted column is never narrower than its header text plus 20 pixels, even if
            // that makes the columns wider than the table.
            int defaultWidth = Math.max(noWeightWidth, UIUtils.getTextWidth(table, columns[i].getText()) + 20);
            if (i < weights.length && weights[i] > 0) {
                width = (int)(tblWidth * weights[i]);
            } else {
                width = defaultWidth;
            }
            columns[i].setWidth(width);
        }
    }
}
