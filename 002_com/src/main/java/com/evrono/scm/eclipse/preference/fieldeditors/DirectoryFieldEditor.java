/*
 * Lets a directory preference be shown read-only: setting isEditable to false locks the text,
 * turns the Browse button off and skips the base directory check.
 */
package com.evrono.scm.eclipse.preference.fieldeditors;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class DirectoryFieldEditor extends org.eclipse.jface.preference.DirectoryFieldEditor {
    private boolean isEditable = true;

    public DirectoryFieldEditor(String name, String label, Composite parent) {
        super(name, label, parent);
    }

    public DirectoryFieldEditor(String name, String label, boolean isEditable, Composite parent) {
        super(name, label, parent);
        setEditable(isEditable);
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        Text text = getTextControl();
        text.setEditable(isEditable);
        Button button = getChangeControl(text.getParent());
        // Only lowers the button state, so setEditable(true) leaves a disabled button disabled.
        button.setEnabled(button.isEnabled() && isEditable);
    }

    public void setEnabled(boolean isEnabled) {
        Label label = getLabelControl();
        label.setEnabled(isEnabled);
        Text text = getTextControl();
        text.setEnabled(isEnabled);
        Button button = getChangeControl(text.getParent());
        button.setEnabled(isEnabled && isEditable);
    }

    @Override
    protected boolean doCheckState() {
        // A read-only field always counts as valid, so an unchecked path never blocks the page
        // from being applied.
        return(isEditable) ? super.doCheckState() : true;
    }
}
