package com.evrono.scm.property.celleditors;

import org.eclipse.swt.widgets.Composite;

/**
 * Represents a customized combo box cell editor
 */
public class ComboBoxCellEditor extends org.eclipse.jface.viewers.ComboBoxCellEditor {
    /**
     * Each row is {label, value}. A row's index is both its position in the combo and the
     * selection index the superclass stores.
     */
    private String[][] data;

    /**
     * Constructor
     * 
     * @param parent the tree that has the CellEditor
     * @param data a two dimensional array of strings where the
     * first element is the text and the second is the value
     * @param style the style to apply to the combo box
     */
    public ComboBoxCellEditor(Composite parent, String[][] data, int style) {
        super(parent, getLabels(data), style);
        this.data = data;
    }

    /**
     * @see org.eclipse.jface.viewers.ComboBoxCellEditor#doGetValue()
     */
    @Override
    protected Object doGetValue() {
        // The superclass holds the selected index, and that row's value string is what gets
        // returned.
        return data[((Integer)super.doGetValue()).intValue()][1];
    }

    /**
     * @see org.eclipse.jface.viewers.ComboBoxCellEditor#doSetValue(java.lang.Object)
     */
    @Override
    protected void doSetValue(Object value) {
        // The loop does not stop at a match, so if several rows share a value, the last one is
        // selected. With no match, the selection is left as it was. The value must not be null.
        for (int i = 0; i < data.length; i++) {
            if (data[i][1].equals(value.toString())) {
                super.doSetValue(Integer.valueOf(i));
            }
        }
    }

    /**
     * Gets an array of strings for the first element in the rows
     * 
     * @param data a two dimensional array where the first element is the
     * label and the second is value
     * @return a one dimensional array of strings for the label
     */
    private static String[] getLabels(String[][] data) {
        // The labels come out in row order, so combo index i always maps back to data[i].
        String[] labels = new String[data.length];

        for (int i = 0; i < labels.length; i++) {
            labels[i] = data[i][0];
        }
        return labels;
    }
}
