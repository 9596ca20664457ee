package com.evrono.scm.actions.schema.areas;

import com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Single-selection list of area names. After OK, getArea holds the chosen name. After Cancel, it
 * is null.
 */
public class AreaSelectionDialog extends ListSelectionDialog {

    private String area;

    /**
     * Constructor.
     * 
     * @param parentShell the parent shell
     * @param areas the area names to select from
     */
    public AreaSelectionDialog(Shell parentShell, String[] areas) {
        super(parentShell, SWT.SINGLE, areas);
    }

    /**
     * Gets The selected area name or <b>Null</b> if none.
     * 
     * @return The area name
     */
    public String getArea() {
        return this.area;
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#getTitle()
     */
    @Override
    protected String getTitle() {
        return "Select Area";
    }

    /*
     * (non-Javadoc)
     * @see com.evrono.scm.eclipse.ui.dialog.ListSelectionDialog#buttonPressed(int)
     */
    @Override
    protected void buttonPressed(int buttonID) {
        switch (buttonID) {
            case IDialogConstants.OK_ID:
                // Read the selection before the superclass handles the button, because that may
                // close the dialog. At least one item must be selected when OK is pressed.
                this.area = getSelection()[0];
                break;
            case IDialogConstants.CANCEL_ID:
                this.area = null;
                break;
            // Any other button leaves the previous choice unchanged.
            default: {}
        }
        super.buttonPressed(buttonID);
    }
}
