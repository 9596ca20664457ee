package com.evrono.scm.property.celleditors;

import org.eclipse.swt.widgets.Composite;

/**
 * Represents a customized text cell editor
 */
public class TextCellEditor extends org.eclipse.jface.viewers.TextCellEditor {

    /**
     * Constructor
     * 
     * @param parent the tree that has the CellEditor
     */
    public TextCellEditor(Composite parent) {
        // This adds no behavior to the JFace text cell editor.
        super(parent);
    }
}
