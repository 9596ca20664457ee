package com.evrono.scm.actions.checkout;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The check out integrity check dialog
 */
public class CheckOutIntegrityCheckDialog
    extends PropertyDialog
{
    /**
     * The OS copy dialog result ID
     */
    public static final int OS_COPY_ID = 2;
    /**
     * The REPO copy dialog result ID
     */
    public static final int REPO_COPY_ID = 3;
    /**
     * The OS copy button
     */
    private Button osCopyButton;
    /**
     * The REPO copy button
     */
    private Button repoCopyButton;

    /**
     * Constructor
     * 
     * @param parent The parent shell
     * @param title The dialog title
     * @param message The message to display
     * @param imageType The image type
     * @param checkBoxType The check box type
     * @param buttonLabels The button labels
     * @param defaultButton The default button
     * @param messageProperty The message property
     */
    private CheckOutIntegrityCheckDialog(Shell parent, String title, String message,
        int imageType, int checkBoxType, String[] buttonLabels, int defaultButton, IProperty messageProperty)
    {
        super(parent, title, message, imageType, checkBoxType, buttonLabels, defaultButton, messageProperty);
    }

    /**
     * Two radio buttons, with the project (OS) copy selected by default.
     */
    @Override
    protected Control createCustomArea(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(gd);
        composite.setLayout(new GridLayout());

        osCopyButton = new Button(composite, SWT.RADIO);
        osCopyButton.setText("Work with the project (modified) version of the object");
        osCopyButton.setSelection(true);
        repoCopyButton = new Button(composite, SWT.RADIO);
        repoCopyButton.setText("Work with the checked-in (repository) version of the object");
        repoCopyButton.setSelection(false);
        return composite;
    }

    @Override
    public boolean close()
    {

        // Only an OK result is replaced, giving OS_COPY_ID (2) or REPO_COPY_ID (3). Any other
        // return code passes through, and CheckOutImpl treats it as skipping the object.
        if (getReturnCode() == OK)
        {
            setReturnCode(osCopyButton.getSelection() ? OS_COPY_ID : REPO_COPY_ID);
        }
        return super.close();
    }

    /**
     * Open the Check Out Integrity Check Dialog
     * 
     * @param parent The parent shell
     * @param workspaceObject The workspace object
     * @return The result
     */
    public static int open(Shell parent, final IWorkspaceObject workspaceObject)
    {
        // The preference value passed here is handed on to PropertyDialog as its message property.
        CheckOutIntegrityCheckDialog dialog = new CheckOutIntegrityCheckDialog(parent,
            "Roundtable - Check Out",
            "The version of \'" + workspaceObject.getProperty("object").toString() + "\' in the project has been modified.  It is different than the version in the repository.",
            4,
            2,
            new String[] {
                IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL
        },
            0,
            SCMPreference.ACTIONS_CHECK_OUT_INTEGRITY_CHECK.getValue(workspaceObject));
        return dialog.open();
    }

    /**
     * Open the Check Out Integrity Check Dialog
     * 
     * @param workspaceObject The workspace object
     * @return The result
     */
    public static int open(final IWorkspaceObject workspaceObject)
    {
        // Lets code off the UI thread open the dialog. It relies on syncExec finishing the
        // runnable before returning, so the holder is filled before it is read.
        final IntHolder resultHolder = new IntHolder();

        PluginUtils.syncExec(new Runnable() {

            @Override
            public void run()
            {
                resultHolder.setIntValue(CheckOutIntegrityCheckDialog.open(PluginUtils.getActiveShell(), workspaceObject));
            }
        });
        return resultHolder.getIntValue();
    }
}
