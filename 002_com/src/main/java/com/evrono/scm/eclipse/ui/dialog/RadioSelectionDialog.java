package com.evrono.scm.eclipse.ui.dialog;

import com.evrono.scm.eclipse.ui.image.SharedIcon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A question dialog with one radio button per item. It records the index of the chosen radio when
 * OK is pressed.
 */
public class RadioSelectionDialog extends MessageDialog {

    /**
     * List used to track the radio buttons in the selection dialog
     */
    private List<Button> listButtons;

    /**
     * Array of strings to select from by radio buttons
     */
    private String[] items;

    /**
     * Index of the selected list item switch
     */
    private int selIndex = -1;

    /**
     * Constructs this dialog
     * 
     * @param shell
     */
    public RadioSelectionDialog(Shell shell) {
        // With no items there are no radio buttons, and OK leaves the selected index at -1.
        this(shell, new String[0]);
    }

    /**
     * Constructs this dialog
     * 
     * @param shell
     * @param items
     */
    public RadioSelectionDialog(Shell shell, String[] items) {
        this(shell, items, null);
    }

    /**
     * Constructs this dialog
     * 
     * @param shell
     * @param items
     * @param message
     */
    public RadioSelectionDialog(Shell shell, String[] items, String message) {
        this(shell, items, message, null);
    }

    /**
     * Constructs this dialog
     * 
     * @param shell
     * @param items
     * @param message
     * @param title
     */
    public RadioSelectionDialog(Shell shell, String[] items, String message, String title) {

        // The buttons are OK at index 0 and Cancel at index 1, with OK as the default. The title
        // and message may be null.
        super(shell, title, message, QUESTION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
        this.items = items;
    }

    /**
     * @return the items
     */
    public String[] getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(Collection<String> items) {
        // The collection is copied into a new array, so later changes to the collection do not
        // affect the items.
        this.items = items.toArray(new String[items.size()]);;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {

        getShell().setImage(SharedIcon.ROUNDTABLE.getImage());
        // The parent builds the image and message area. The radio buttons go into a container
        // inside it.
        Composite area = (Composite) super.createDialogArea(parent);
        Composite container = new Composite(area, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout(1, false);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        container.setLayout(layout);

        listButtons = new ArrayList<Button>();
        Button tmpButton;
        // items must be non-null here. It is read only when the dialog area is built, so setItems
        // after that has no effect.
        for (String item : items) {
            tmpButton = new Button(container, SWT.RADIO);
            tmpButton.setText(item);
            if (listButtons.isEmpty()) {
                // Preselecting the first radio means OK with at least one item yields an index of
                // 0 or more.
                tmpButton.setSelection(true); // select default
            }
            listButtons.add(tmpButton);
        }
        return container;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    @Override
    protected void buttonPressed(int buttonId) {
        // Button IDs are label indices, so 0 is OK. The return code is set directly instead of
        // going through okPressed or cancelPressed.
        if (buttonId == 0) {
            for (int i = 0; i < listButtons.size(); ++i) {
                if (listButtons.get(i).getSelection()) {
                    // The first selected button wins.
                    selIndex = i;
                    break;
                }
            }
            setReturnCode(OK);
        } else {
            // Cancel does not reset selIndex, so a value from an earlier OK remains.
            setReturnCode(CANCEL);
        }
        close();
    }

    /**
     * Gets the index of the selected radio button
     * 
     * @return Index of selected item on the list; -1 if not selected
     */
    public int getSelectedIndex() {
        // Stays -1 until OK is pressed while a radio is selected.
        return selIndex;
    }

}
