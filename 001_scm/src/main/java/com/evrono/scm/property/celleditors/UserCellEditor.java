/*
 * Cell editor whose Browse button opens a user selection dialog for a repository taken from an
 * adaptable. The button is created disabled while the base constructor runs, so setAdaptable,
 * which dereferences it, must come after construction; it enables the button only when the
 * adaptable yields an IRepository. openDialogBox hands the stored style and repository to the
 * dialog and returns its users as the cell value.
 */
package com.evrono.scm.property.celleditors;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.IAdapting;
import com.evrono.scm.util.ui.UserSelectionDialog;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Represents a cell editor for a user selection
 */
public class UserCellEditor extends DialogCellEditor implements IAdapting {
    private int style;
    /**
     * Left without an initializer because createButton assigns it during the super constructor,
     * and an initializer would then reset it to null.
     */
    private Button button;
    private IRepository repository;

    /**
     * Constructor
     * 
     * @param parent the parent of the cell editor
     * @param style the style of the user selection dialog
     */
    public UserCellEditor(Composite parent, int style) {
        super(parent);
        this.style = style;
    }

    /**
     * @see org.eclipse.jface.viewers.DialogCellEditor#createButton(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Button createButton(Composite parent) {
        button = super.createButton(parent);
        button.setText("Browse...");
        // Stays disabled until setAdaptable supplies a repository.
        button.setEnabled(false);
        return button;
    }

    /**
     * @see com.evrono.scm.util.IAdapting#setAdaptable(org.eclipse.core.runtime.IAdaptable)
     */
    public void setAdaptable(IAdaptable adaptable) {
        repository = (IRepository)adaptable.getAdapter(IRepository.class);
        button.setEnabled(repository != null);
    }

    /**
     * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
     */
    @Override
    protected Object openDialogBox(Control control) {
        UserSelectionDialog userSelectionDialog = new UserSelectionDialog(control.getShell(), style, repository);
        userSelectionDialog.open();
        return userSelectionDialog.getUsers();
    }
}
