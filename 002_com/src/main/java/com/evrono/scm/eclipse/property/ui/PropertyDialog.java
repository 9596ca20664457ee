package com.evrono.scm.eclipse.property.ui;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class represents a property dialog that can prompt the user with choices and remember those choices.
 */
public class PropertyDialog extends MessageDialog
{
    /**
     * DONT_SHOW labels the checkbox "Don't show again", and the other two types label it "Don't
     * ask again". DONT_CONFIRM also changes what close() remembers.
     */
    public static final int DONT_SHOW = 0;
    public static final int DONT_ASK = 1;
    public static final int DONT_CONFIRM = 2;
    private int checkBoxType;
    private IProperty property;
    private Button propertyButton;

    /**
     * Constructs a PropertyDialog given the following parameters.
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param imageType The image type
     * @param checkBoxType The checkbox type
     * @param buttonLabels The button labels for the dialog
     * @param defaultButton Indicates the index of the button to be the default button
     * @param property The property
     */
    protected PropertyDialog(Shell parent, String title, String message, int imageType,
        int checkBoxType, String[] buttonLabels, int defaultButton, IProperty property)
    {
        // The checkbox type and property are kept here. The parent class only gets the standard
        // message-dialog arguments.
        super(parent, title, message, imageType, buttonLabels, defaultButton);
        this.checkBoxType = checkBoxType;
        this.property = property;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.MessageDialog#createButtonBar(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createButtonBar(Composite parent)
    {
        // The bar spans two columns of the parent grid so that it reaches the full width of the
        // dialog.
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        Composite buttonBar = new Composite(parent, SWT.NONE);
        buttonBar.setLayoutData(gridData);
        buttonBar.setLayout(new FormLayout());
        // The standard buttons are built inside this FormLayout composite. Below they are pinned
        // to the right and the checkbox to the left, each with a 5 pixel margin.
        Control buttons = super.createButtonBar(buttonBar);
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 5);
        formData.right = new FormAttachment(100, -5);
        formData.bottom = new FormAttachment(100, -5);
        buttons.setLayoutData(formData);
        // close() reads this checkbox, so close() relies on createButtonBar having run first.
        this.propertyButton = new Button(buttonBar, SWT.CHECK);
        this.propertyButton.setText(this.checkBoxType == DONT_SHOW ? "Don't show again" : "Don't ask again");
        formData = new FormData();
        formData.top = new FormAttachment(0, 5);
        formData.left = new FormAttachment(0, 5);
        formData.bottom = new FormAttachment(100, -5);
        this.propertyButton.setLayoutData(formData);
        return buttonBar;
    }

    /**
     * Opens the message box if the property is default, otherwise returns the stored value.
     * 
     * @return The selected or stored button value
     */
    @Override
    public int open()
    {
        // Once a choice is stored, the dialog is never shown. The stored button index comes back
        // as if it had been pressed. Example: "No" (index 1) stored by a question dialog makes
        // later calls return 1, so openQuestion returns false.
        return this.property.isDefault() ? super.open() : this.property.toInt();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#close()
     */
    @Override
    public boolean close()
    {
        // Nothing is remembered unless the user ticked the checkbox.
        if (this.propertyButton.getSelection())
        {
            /*
             * For confirmations, don't remember the negative button response.
             */
            if (getReturnCode() != 1 || this.checkBoxType != DONT_CONFIRM)
            {
                // The button index is stored as a decimal string, such as "0", which open() reads
                // back through toInt().
                this.property.set(String.valueOf(getReturnCode()));
            }
        }
        // The return code is read and stored before the parent closes the dialog.
        return super.close();
    }

    /**
     * Opens the dialog and returns whether the first button was selected.
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param imageType The image type
     * @param checkBoxType The checkbox type
     * @param buttonLabels The button labels for the dialog
     * @param defaultButton Indicates the index of the button to be the default button
     * @param property The property
     */
    private static boolean open(final Shell parent, final String title, final String message,
        final int imageType, final int checkBoxType, final String[] buttonLabels,
        final int defaultButton, final IProperty property)
    {
        // Each call builds a new dialog. Only the property carries a remembered choice from one
        // call to the next.
        PropertyDialog dialog = new PropertyDialog(parent, title, message, imageType,
            checkBoxType, buttonLabels, defaultButton, property);
        // True only for button 0 (OK or Yes), whether pressed now or stored earlier. Any other
        // code gives false.
        return dialog.open() == 0;
    }

    /**
     * Opens the dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param imageType The image type
     * @param checkBoxType The checkbox type
     * @param buttonLabels The button labels for the dialog
     * @param defaultButton Indicates the index of the button to be the default button
     * @param property The property
     */
    private static boolean open(final String title, final String message, final int imageType,
        final int checkBoxType, final String[] buttonLabels, final int defaultButton, final IProperty property)
    {
        // The Runnable can only capture final locals, so the answer comes back through a
        // one-element array.
        final boolean[] result = new boolean[1];
        PluginUtils.syncExec(new Runnable()
        {
            public void run()
            {
                // The active shell is looked up inside the Runnable, not by the caller.
                result[0] = open(PluginUtils.getActiveShell(), title, message, imageType,
                    checkBoxType, buttonLabels, defaultButton, property);
            }
        });
        return result[0];
    }

    /**
     * Opens an error dialog
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openError(Shell parent, String title, String message, IProperty property)
    {
        // This has a single OK button, so a remembered choice can only be 0. The boolean result is
        // dropped.
        open(parent, title, message, 1, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens an error dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openError(String title, String message, IProperty property)
    {
        open(title, message, 1, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens an warning dialog
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openWarning(Shell parent, String title, String message, IProperty property)
    {
        open(parent, title, message, 4, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens an warning dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openWarning(String title, String message, IProperty property)
    {
        open(title, message, 4, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens an information dialog
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openInformation(Shell parent, String title, String message, IProperty property)
    {
        open(parent, title, message, 2, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens an information dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static void openInformation(String title, String message, IProperty property)
    {
        open(title, message, 2, DONT_SHOW,
            new String[] { IDialogConstants.OK_LABEL }, 0, property);
    }

    /**
     * Opens a warning question dialog
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openWarningQuestion(Shell parent, String title, String message,
        IProperty property)
    {
        // Yes/No with No as the default. DONT_ASK remembers either answer, so a stored "No"
        // suppresses the question for good.
        return open(parent, title, message, 4, DONT_ASK,
            new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1, property);
    }

    /**
     * Opens a warning question dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openWarningQuestion(String title, String message,
        IProperty property)
    {
        return open(title, message, 4, DONT_ASK,
            new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 1, property);
    }

    /**
     * Opens a question dialog
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openQuestion(Shell parent, String title, String message,
        IProperty property)
    {
        // Yes/No with Yes as the default. Either answer can be remembered.
        return open(parent, title, message, 3, DONT_ASK,
            new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0, property);
    }

    /**
     * Opens a question dialog wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openQuestion(String title, String message, IProperty property)
    {
        return open(title, message, 3, DONT_ASK,
            new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0, property);
    }

    /**
     * Opens a warning confirmation dialog with cancel default.
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openWarningConfirmation(Shell parent, String title, String message,
        IProperty property)
    {
        // OK/Cancel with Cancel as the default. With DONT_CONFIRM only OK is remembered, so after
        // a Cancel the dialog appears again next time.
        return open(parent, title, message, 4, DONT_CONFIRM,
            new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1, property);
    }

    /**
     * Opens a warning confirmation dialog with cancel default wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openWarningConfirmation(String title, String message,
        IProperty property)
    {
        return open(title, message, 4, DONT_CONFIRM,
            new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 1, property);
    }

    /**
     * Opens a confirmation dialog with ok default.
     * 
     * @param parent The shell used to lock the application while the dialog is open.
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openConfirmation(Shell parent, String title, String message,
        IProperty property)
    {
        // OK/Cancel with OK as the default. Cancel is never remembered.
        return open(parent, title, message, 3, DONT_CONFIRM,
            new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0, property);
    }

    /**
     * Opens a confirmation dialog with ok default wrapped in sync exec.
     * 
     * @param title The dialog's title
     * @param message The message
     * @param property The property
     */
    public static boolean openConfirmation(String title, String message, IProperty property)
    {
        return open(title, message, 3, DONT_CONFIRM,
            new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0, property);
    }
}
