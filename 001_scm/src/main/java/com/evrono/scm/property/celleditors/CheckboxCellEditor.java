package com.evrono.scm.property.celleditors;

import org.eclipse.swt.widgets.Composite;

/**
 * Represents a customized check box cell editor
 */
public class CheckboxCellEditor extends org.eclipse.jface.viewers.CheckboxCellEditor {

    /**
     * Constructor
     * 
     * @param parent the tree that has the CellEditor
     */
    public CheckboxCellEditor(Composite parent) {
        super(parent);
    }

    /**
     * @see org.eclipse.jface.viewers.CheckboxCellEditor#doGetValue()
     */
    @Override
    protected Object doGetValue() {
        // The value leaves this editor as the string "true" or "false", not as a Boolean.
        return super.doGetValue().toString();
    }

    /**
     * @see org.eclipse.jface.viewers.CheckboxCellEditor#doSetValue(java.lang.Object)
     */
    @Override
    protected void doSetValue(Object value) {
        // Any object is read by its string form, and only "true" (in any case) checks the box.
        super.doSetValue(Boolean.valueOf(value.toString()));
    }
}
