/*
 * Extends the JFace checkbox editor with constructors that set whether the checkbox can be
 * clicked, and with getButton accessors that return the checkbox.
 */
package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class BooleanFieldEditor extends org.eclipse.jface.preference.BooleanFieldEditor {

    /** The composite the checkbox was created in */
    private Composite parent;

    /**
     * Dummy constructor
     */
    protected BooleanFieldEditor() {
    }

    public BooleanFieldEditor(String name, String label, Composite parent) {
        super(name, label, parent);
    }

    public BooleanFieldEditor(String name, String label, int style, Composite parent) {
        super(name, label, style, parent);
    }

    public BooleanFieldEditor(String name, String label, boolean isEditable, Composite parent) {
        super(name, label, parent);
        // Runs after the base constructor has built the checkbox, so getChangeControl returns it
        // rather than creating one; false leaves the value shown but not changeable.
        this.getChangeControl(parent).setEnabled(isEditable);
    }

    public BooleanFieldEditor(String name, String label, int style, boolean isEditable, Composite parent) {
        super(name, label, style, parent);
        this.getChangeControl(parent).setEnabled(isEditable);
    }

    /**
     * @see org.eclipse.jface.preference.BooleanFieldEditor#getChangeControl(Composite)
     */
    public Button getButton(Composite parent) {
        return this.getChangeControl(parent);
    }

    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns) {
        // Records the parent for the no-argument getButton; this runs inside the base constructor,
        // and since the field has no initializer the value is kept afterwards.
        this.parent = parent;
        super.doFillIntoGrid(parent, numColumns);
    }

    /**
     * @return the checkbox
     */
    public Button getButton() {
        return this.getChangeControl(parent);
    }
}
