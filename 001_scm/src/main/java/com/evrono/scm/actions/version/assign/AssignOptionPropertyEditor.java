/*
 * A combo cell editor whose items are set per row by setOptions. Combo indexes are positions in
 * that row's options array, and conversion maps them to and from OPTION ordinals.
 */
package com.evrono.scm.actions.version.assign;

import com.evrono.scm.actions.version.assign.AssignImpl.OPTION;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

public class AssignOptionPropertyEditor extends ComboBoxCellEditor {

    private OPTION[] options;

    public AssignOptionPropertyEditor(Composite parent, int style) {
        super(parent, new String[] {}, style);
    }

    /**
     * Must be called before the editor is activated for a row; doGetValue indexes this array.
     */
    public void setOptions(OPTION[] options) {
        this.options = options;
        String[] items = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            items[i] = AssignOptionLabelProvider.ITEMS[options[i].ordinal()];
        }
        setItems(items);
    }

    /**
     * @see org.eclipse.jface.viewers.CellEditor#doGetValue()
     */
    @Override
    protected Object doGetValue() {
        // Converts the selected combo position back to an ordinal; index 1 in {ASSIGN,
        // ASSIGN_SCHEMA} gives 1.
        return options[(Integer) super.doGetValue()].ordinal();
    }

    /**
     * @see org.eclipse.jface.viewers.CellEditor#doSetValue(java.lang.Object)
     */
    @Override
    protected void doSetValue(Object value) {
        // The ordinal is used directly as the combo index, which matches because ASSIGN is always
        // first and ASSIGN_SCHEMA, when present, second.
        super.doSetValue(Integer.valueOf(value.toString()));

    }

}
