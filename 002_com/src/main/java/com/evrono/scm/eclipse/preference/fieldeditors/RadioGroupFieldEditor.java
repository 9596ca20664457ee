/*
 * Lays all radio choices out in one row inside a framed group, one column per row of data.
 */
package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.swt.widgets.Composite;

public class RadioGroupFieldEditor extends org.eclipse.jface.preference.RadioGroupFieldEditor {

    public RadioGroupFieldEditor(String name, String labelText, String[][] data, Composite parent) {
        super(name, labelText, data.length, data, parent, true);
    }

    public RadioGroupFieldEditor(String name, String labelText, String[][] data, boolean isEnabled, Composite parent) {
        super(name, labelText, data.length, data, parent, true);
        // Applied after the base constructor has built the buttons, so they all take this state.
        this.setEnabled(isEnabled, parent);
    }
}
