/*
 * Shows a preference text field whose Browse... button opens a UserSelectionDialog over a
 * repository supplied through setAdaptable. The stored isEditable flag links setEditable,
 * setEnabled and setAdaptable, so the button is enabled only when both the enable state and the
 * editable state allow it.
 */
package com.evrono.scm.preference.fieldeditors;

import com.evrono.scm.repository.IRepository;
import com.evrono.scm.util.IAdapting;
import com.evrono.scm.util.ui.UserSelectionDialog;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class UserFieldEditor extends StringButtonFieldEditor implements IAdapting {

    private int style;
    private boolean isEditable;
    private IRepository repository;

    /**
     * Dummy constructor
     */
    protected UserFieldEditor() {
    }

    public UserFieldEditor(String name, String labelText, boolean isEditable, Composite parent, int style) {
        // The base constructor already builds the text and button, so getChangeControl below
        // returns the existing button; style is set only afterwards and is read just in
        // changePressed.
        super(name, labelText, parent);
        this.style = style;
        this.getChangeControl(parent).setText("Browse...");
        this.setEditable(isEditable);
    }

    /**
     * @see IAdapting#setAdaptable(IAdaptable)
     */
    public void setAdaptable(IAdaptable adaptable) {
        this.repository = (IRepository) adaptable.getAdapter(IRepository.class);
        // Overwrites the stored flag, so a false result here stays false on later calls even if a
        // repository then appears.
        this.setEditable(this.isEditable && this.repository != null);
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        Text text = this.getTextControl();
        text.setEditable(isEditable);
        Button button = this.getChangeControl(text.getParent());
        // Only ever lowers the button state: setEditable(true) leaves an already disabled button
        // disabled.
        button.setEnabled(button.isEnabled() && isEditable);
    }

    public void setEnabled(boolean isEnabled) {
        Label label = this.getLabelControl();
        label.setEnabled(isEnabled);
        Text text = this.getTextControl();
        text.setEnabled(isEnabled);
        Button button = this.getChangeControl(text.getParent());
        button.setEnabled(isEnabled && isEditable);
    }

    protected String changePressed() {
        UserSelectionDialog userSelectionDialog = new UserSelectionDialog(this.getShell(), this.style,
                this.repository);
        userSelectionDialog.open();
        return userSelectionDialog.getUsers();
    }
}
