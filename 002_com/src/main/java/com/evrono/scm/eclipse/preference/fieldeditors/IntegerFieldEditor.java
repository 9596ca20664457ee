/*
 * Adds constructors to the JFace integer editor that can make the text read-only; the value is
 * still loaded and stored as usual.
 */
package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.swt.widgets.Composite;

public class IntegerFieldEditor extends org.eclipse.jface.preference.IntegerFieldEditor {

    /**
     * Dummy constructor
     */
    protected IntegerFieldEditor() {
    }

    public IntegerFieldEditor(String name, String label, Composite parent) {
        super(name, label, parent);
    }

    public IntegerFieldEditor(String name, String label, int width, Composite parent) {
        // The fourth base argument is the text limit, so width caps how many characters can be
        // typed.
        super(name, label, parent, width);
    }

    public IntegerFieldEditor(String name, String label, boolean isEditable, Composite parent) {
        super(name, label, parent);
        this.getTextControl(parent).setEditable(isEditable);
    }

    public IntegerFieldEditor(String name, String label, int width, boolean isEditable, Composite parent) {
        super(name, label, parent, width);
        this.getTextControl(parent).setEditable(isEditable);
    }
}
