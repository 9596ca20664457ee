/*
 * Shows a chosen subset of delete options in a combo box, but reads and writes values as option
 * ordinals, so the combo index and the stored value can differ.
 */
package com.evrono.scm.actions.delete.object;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents the property editor to be used for the options
 */
public class DeleteOptionPropertyEditor extends ComboBoxCellEditor {
    private DeleteObjectImpl.OPTION[] options;
    public DeleteOptionPropertyEditor(Composite parent, int style) {
        super(parent, new String[0], style);
    }
    /**
     * Must be called before any value is read or set, since both conversions index into options.
     */
    public void setOptions(DeleteObjectImpl.OPTION[] options) {
        this.options = options;
        String[] items = new String[options.length];
        for(int i = 0; i < options.length; i++) {
            items[i] = DeleteOptionLabelProvider.ITEMS[options[i].ordinal()];
        }
        setItems(items);
    }
    @Override
    protected Object doGetValue() {
        // For example, with options {REMOVE, REMOVE_SCHEMA}, selected index 1 returns ordinal 2.
        return options[(Integer) super.doGetValue()].ordinal();
    }
    @Override
    protected void doSetValue(Object value) {
        int ordinal = Integer.parseInt(value.toString());
        int index = -1;
        for(int i = 0; i < options.length; i++) {
            if(options[i].ordinal() == ordinal) {
                index = i;
                break;
            }
        }
        // The index stays -1 when the ordinal is not among the offered options.
        super.doSetValue(Integer.valueOf(index));
    }
}
