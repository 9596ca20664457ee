package com.evrono.scm.property.celleditors;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * Represents a cell editor for a directory selection
 */
public class DirectoryCellEditor extends DialogCellEditor {

    /**
     * Constructor
     * 
     * @param parent the parent of the cell editor
     */
    public DirectoryCellEditor(Composite parent) {
        // The button is created while the superclass is being constructed, so createButton below
        // runs before this constructor returns.
        super(parent);
    }

    /**
     * @see org.eclipse.jface.viewers.DialogCellEditor#createButton(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Button createButton(Composite parent) {
        Button button = super.createButton(parent);
        button.setText("Browse...");
        return button;
    }

    /**
     * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
     */
    @Override
    protected Object openDialogBox(Control control) {
        // A cancelled dialog returns null, and the dialog cell editor then leaves the current
        // value unchanged.
        return new DirectoryDialog(control.getShell(), SWT.NONE).open();
    }
}
