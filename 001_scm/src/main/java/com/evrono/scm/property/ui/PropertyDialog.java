package com.evrono.scm.property.ui;

import com.galletro.open4gl.BooleanHolder;
import com.evrono.scm.property.IProperty;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.util.ui.MessageDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A MessageDialog with a checkbox for not asking again
 */
public class PropertyDialog extends MessageDialog {
    /**
     * This gives the check box the label "Don't show again". DONT_ASK and DONT_CONFIRM both use
     * "Don't ask again".
     */
    public static final int DONT_SHOW = 0;
    public static final int DONT_ASK = 1;
    /**
     * With DONT_CONFIRM, an answer is remembered only if it is not the second button.
     */
    public static final int DONT_CONFIRM = 2;
    private int checkBoxType;
    private IProperty property;
    private Button propertyButton;

    /**
     * Constructor
     * 
     * @param parent the parent for the dialog
     * @param title the title of the dialog
     * @param message the message of the dialog
     * @param imageType the type of image to display in the dialog
     * @param checkBoxType the type of the don't ask/show/confirm again check box
     * @param buttonLabels the button labels
     * @param defaultButton the default button index
     * @param property the property storing the remembered answer
     */
    protected PropertyDialog(Shell parent, String title, String message, int imageType, int checkBoxType,
            String[] buttonLabels, int defaultButton, IProperty property) {
        super(parent, title, message, imageType, buttonLabels, defaultButton);
        this.checkBoxType = checkBoxType;
        this.property = property;
    }

    /**
     * Constructor
     * 
     * @param parent the parent for the dialog
     * @param title the title of the dialog
     * @param image the image of the dialog
     * @param message the message of the dialog
     * @param imageType the type of image to display in the dialog
     * @param checkBoxType the type of the don't ask/show/confirm again check box
     * @param buttonLabels the button labels
     * @param defaultButton the default button index
     * @param property the property storing the remembered answer
     */
    protected PropertyDialog(Shell parent, String title, Image image, String message, int imageType, int checkBoxType,
            String[] buttonLabels, int defaultButton, IProperty property) {
        super(parent, title, image, message, imageType, buttonLabels, defaultButton);
        this.checkBoxType = checkBoxType;
        this.property = property;
    }

    /**
     * @see org.eclipse.jface.dialogs.MessageDialog#createButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createButtonBar(Composite parent) {
        FormData formData;
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        Composite buttonBar = new Composite(parent, SWT.NONE);
        buttonBar.setLayoutData(gridData);
        buttonBar.setLayout(new FormLayout());
        // The inherited buttons go into a form-laid composite, so the check box can sit on the
        // left and the buttons on the right. The composite spans two columns of the parent grid.
        Control buttons = super.createButtonBar(buttonBar);
        formData = new FormData();
        // There is a 5-pixel margin on every attached side of both the buttons and the check box.
        formData.top = new FormAttachment(0, 5);
        formData.right = new FormAttachment(100, -5);
        formData.bottom = new FormAttachment(100, -5);
        buttons.setLayoutData(formData);
        this.propertyButton = new Button(buttonBar, SWT.CHECK);
        this.propertyButton.setText(checkBoxType == DONT_SHOW ? "Don't show again" : "Don't ask again");
        formData = new FormData();
        formData.top = new FormAttachment(0, 5);
        formData.left = new FormAttachment(0, 5);
        formData.bottom = new FormAttachment(100, -5);
        propertyButton.setLayoutData(formData);
        return buttonBar;
    }

    /**
     * @see org.eclipse.jface.window.Window#open()
     */
    @Override
    public int open() {
        // An empty property shows the dialog. Otherwise the stored string is returned as the
        // pressed button's index without showing anything. For example, a stored "0" answers with
        // the first button.
        return this.property.isEmptyString() ? super.open() : this.property.toInt();
    }

    /**
     * @see org.eclipse.jface.window.Window#close()
     */
    @Override
    public boolean close() {
        // A cancelled confirmation is never remembered
        if (this.propertyButton.getSelection() && ((getReturnCode() != 1) || (checkBoxType != DONT_CONFIRM))) {
            // The stored value is the button index as a string, and open() later replays it as the
            // answer. A stored "1" to a question means No from then on.
            this.property.set(String.valueOf(getReturnCode()));
        }
        return super.close();
    }

    /**
     * Opens the dialog and returns true if the first button is pressed
     * 
     * @param parent the parent for the dialog
     * @param title the title of the dialog
     * @param message the message of the dialog
     * @param imageType the type of image to display in the dialog
     * @param checkBoxType the type of the don't ask/show/confirm again check box
     * @param buttonLabels the button labels
     * @param defaultButton the default button index
     * @param property the property storing the remembered answer
     * @return <code>true</code> if the first button is pressed, else<br>
     * <code>false</code> otherwise
     */
    private static boolean open(Shell parent, String title, String message, int imageType, int checkBoxType,
            String[] buttonLabels, int defaultButton, IProperty property) {
        PropertyDialog dialog = new PropertyDialog(
                parent,
                title,
                message,
                imageType,
                checkBoxType,
                buttonLabels,
                defaultButton,
                property);
        // Only the first button counts as true. A stored answer gives the same result without
        // showing the dialog.
        if (dialog.open() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens the dialog on the UI thread with the active shell as parent
     */
    private static boolean open(final String title, final String message, final int imageType, final int checkBoxType,
            final String[] buttonLabels, final int defaultButton, final IProperty property) {
        // The runnable cannot assign a local variable, so the answer travels out through the
        // holder. It is read once syncExec returns.
        final BooleanHolder resultHolder = new BooleanHolder();
        PluginUtils.syncExec(new Runnable() {
            public void run() {
                // The dialog is built and opened inside the runnable, with the shell that is
                // active at that moment as its parent.
                resultHolder.setBooleanValue(open(PluginUtils.getActiveShell(), title, message, imageType, checkBoxType, buttonLabels,
                        defaultButton, property));
            }
        });
        return resultHolder.getBooleanValue();
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openError(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static void openError(Shell parent, String title, String message, IProperty property) {
        // The only button is OK at index 0, so a remembered answer is always "0".
        open(parent, title, message, 1, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens a dialog with an error icon and the specified message and title.
     * The dialog only has an OK button; the dialog will not be opened and the
     * OK button will be selected if the don't show again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and the OK button will be selected. Else, if the don't show again
     * property was checked to true, then this property's value will be set to
     * the return code
     */
    public static void openError(String title, String message, IProperty property) {
        open(title, message, 1, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openWarning(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static void openWarning(Shell parent, String title, String message, IProperty property) {
        open(parent, title, message, 4, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL }, 0,
                property);
    }

    /**
     * Opens a dialog with a warning icon and the specified message and title.
     * The dialog only has an OK button; the dialog will not be opened and the
     * OK button will be selected if the don't show again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and the OK button will be selected. Else, if the don't show again
     * property was checked to true, then this property's value will be set to
     * the return code
     */
    public static void openWarning(String title, String message, IProperty property) {
        open(title, message, 4, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL }, 0,
                property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openInformation(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static void openInformation(Shell parent, String title, String message, IProperty property) {
        open(parent, title, message, 2, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL },
                0, property);
    }

    /**
     * Opens a dialog with an information icon and the specified message and
     * title. The dialog only has an OK button; the dialog will not be opened
     * and the OK button will be selected if the don't show again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and the OK button will be selected. Else, if the don't show again
     * property was checked to true, then this property's value will be set to
     * the return code
     */
    public static void openInformation(String title, String message, IProperty property) {
        open(title, message, 2, DONT_SHOW, new String[] { IDialogConstants.OK_LABEL }, 0,
                property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openWarningQuestion(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static boolean openWarningQuestion(Shell parent, String title, String message, IProperty property) {
        // The default button is No (index 1), unlike openQuestion, where Yes is the default.
        return open(parent, title, message, 4, DONT_ASK, new String[] {
                IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1, property);
    }

    /**
     * Opens a dialog with a warning icon and the specified message and title.
     * The dialog only has a Yes and a No button. The dialog will not be opened
     * and the stored answer is used if the don't ask again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and its value is used as the answer. Else, if don't ask again
     * property was checked to true, then this property's value will be set to
     * the return code
     * @return <code>true</code> if the Yes button is pressed
     */
    public static boolean openWarningQuestion(String title, String message, IProperty property) {
        return open(title, message, 4, DONT_ASK, new String[] { IDialogConstants.YES_LABEL,
                IDialogConstants.NO_LABEL }, 1, property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openQuestion(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static boolean openQuestion(Shell parent, String title, String message, IProperty property) {
        return open(parent, title, message, 3, DONT_ASK, new String[] { IDialogConstants.YES_LABEL,
                IDialogConstants.NO_LABEL }, 0, property);
    }

    /**
     * Opens a dialog with a question mark icon and the specified message and
     * title. The dialog only has a Yes and a No button. The dialog will not be
     * opened and the stored answer is used if the don't ask again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and its value is used as the answer. Else, if don't ask again
     * property was checked to true, then this property's value will be set to
     * the return code
     * @return <code>true</code> if the Yes button is pressed
     */
    public static boolean openQuestion(String title, String message, IProperty property) {
        return open(title, message, 3, DONT_ASK, new String[] { IDialogConstants.YES_LABEL,
                IDialogConstants.NO_LABEL }, 0, property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openWarningConfirmation(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static boolean openWarningConfirmation(Shell parent, String title, String message, IProperty property) {
        // The default button is Cancel (index 1). A Cancel here is not remembered even when the
        // box is checked.
        return open(parent, title, message, 4, DONT_CONFIRM, new String[] { IDialogConstants.OK_LABEL,
                IDialogConstants.CANCEL_LABEL }, 1, property);
    }

    /**
     * Opens a dialog with a warning icon and the specified message and title.
     * The dialog only has an OK and a Cancel button. The dialog will not be
     * opened and the stored answer is used if the don't show again property is
     * initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and its value is used as the answer. Else, if don't ask again
     * property was checked to true and OK was pressed, then this property's
     * value will be set to the return code
     * @return <code>true</code> if the OK button is pressed
     */
    public static boolean openWarningConfirmation(String title, String message, IProperty property) {
        return open(title, message, 4, DONT_CONFIRM, new String[] { IDialogConstants.OK_LABEL,
                IDialogConstants.CANCEL_LABEL }, 1, property);
    }

    /**
     * @see com.evrono.scm.util.ui.MessageDialog#openConfirmation(org.eclipse.swt.widgets.Shell,
     * java.lang.String, java.lang.String)
     */
    public static boolean openConfirmation(Shell parent, String title, String message, IProperty property) {
        // The default button is OK (index 0). Only an OK answer is remembered.
        return open(parent, title, message, 3, DONT_CONFIRM, new String[] { IDialogConstants.OK_LABEL,
                IDialogConstants.CANCEL_LABEL }, 0, property);
    }

    /**
     * Opens a dialog with a confirmation icon and the specified message and
     * title. The dialog only has an OK and a Cancel button. The dialog will
     * not be opened and the stored answer is used if the don't show again
     * property is initialized to a non-empty string.
     * 
     * @param title the title for the dialog
     * @param message the message to be displayed
     * @param property if not an empty string, then the dialog will not be
     * opened and its value is used as the answer. Else, if don't ask again
     * property was checked to true and OK was pressed, then this property's
     * value will be set to the return code
     * @return <code>true</code> if the OK button is pressed
     */
    public static boolean openConfirmation(String title, String message, IProperty property) {
        return open(title, message, 3, DONT_CONFIRM, new String[] { IDialogConstants.OK_LABEL,
                IDialogConstants.CANCEL_LABEL }, 0, property);
    }
}
