package com.evrono.scm.actions.lab.open;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ILab;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class allows the user to choose whether to download the current version and edit or to view the version in the
 * repository.
 */
public class OpenFileCheckDialog extends PropertyDialog {

    /**
     * These values sit above JFace's Window.OK (0) and Window.CANCEL (1), so callers can tell a
     * choice from a cancel.
     */
    public static final int DOWNLOAD_EDIT = 2;
    public static final int VIEW_ONLY = 3;

    private Button downloadEditButton;
    private Button viewOnlyButton;

    /**
     * Constructs an OpenFileCheckDialog object
     */
    private OpenFileCheckDialog(Shell parent, String title, String message, int imageType, int checkBoxType,
            String[] buttonLabels, int defaultButton, IProperty messageProperty) {
        super(parent, title, message, imageType, checkBoxType, buttonLabels, defaultButton, messageProperty);
    }

    protected Control createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        downloadEditButton = new Button(composite, SWT.RADIO);
        downloadEditButton.setText("Download the current version from the repository and open");
        // Download-and-edit is preselected, so pressing OK without touching the radios downloads.
        downloadEditButton.setSelection(true);
        viewOnlyButton = new Button(composite, SWT.RADIO);
        viewOnlyButton.setText("View the current version in the repository");
        viewOnlyButton.setSelection(false);
        return composite;
    }

    /** {@inheritDoc} */
    @Override
    public boolean close() {
        // Only an OK close is turned into DOWNLOAD_EDIT or VIEW_ONLY. A cancel code passes through
        // unchanged. The radio state is read before super.close disposes the widgets.
        if (getReturnCode() == Window.OK) {
            setReturnCode(downloadEditButton.getSelection() ? DOWNLOAD_EDIT : VIEW_ONLY);
        }
        return super.close();
    }

    /**
     * Opens the open lab object file check dialog.
     * 
     * @param labObject the object to examine
     * @return the return code indicating how the dialog was closed.
     */
    public static int open(Shell parent, ILab labObject, int partNumber) {
        // Default button index 0 is OK. The message names the missing part file, and the property
        // comes from the ACTIONS_OPEN_FILE_CHECK preference for this lab object.
        return new OpenFileCheckDialog(parent, "Roundtable - Open", "The lab object file '"
                + labObject.getPartName(partNumber) + "' can not be located in the project.", MessageDialog.WARNING,
                2, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0,
                SCMPreference.ACTIONS_OPEN_FILE_CHECK.getValue(labObject)).open();
    }


    /**
     * Opens the dialog on the UI thread using the active shell.
     * 
     * @see #open(Shell, ILab, int)
     */
    public static int open(final ILab labObject, final int partNumber) {
        // The holder carries the result out of the Runnable, since it can only capture final
        // locals. It relies on syncExec having run the dialog before returning.
        final IntHolder resultHolder = new IntHolder();
        PluginUtils.syncExec(new Runnable() {
            public void run() {
                resultHolder.setIntValue(open(PluginUtils.getActiveShell(), labObject, partNumber));
            }
        });
        return resultHolder.getIntValue();
    }

}
