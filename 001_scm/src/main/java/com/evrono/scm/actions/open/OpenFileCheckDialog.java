package com.evrono.scm.actions.open;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A custom warning dialog that allows the user to not be bothered with this.
 */
public class OpenFileCheckDialog extends PropertyDialog {

    /**
     * These codes are chosen apart from Window.OK (0) and CANCEL (1), so callers can tell the two
     * choices from a cancel.
     */
    public static final int DOWNLOAD_EDIT = 2;
    public static final int VIEW_ONLY = 3;
    private Button downloadEditButton;
    private Button viewOnlyButton;

    /**
     * Construct a new OpenFileCheckDialog based on the given attributes
     */
    private OpenFileCheckDialog(Shell parent, String title, String message, int imageType, int checkBoxType,
            String[] buttonLabels, int defaultButton, IProperty messageProperty) {
        super(parent, title, message, imageType, checkBoxType, buttonLabels, defaultButton, messageProperty);
    }

    /**
     * Override to populate the area above the button separator line.
     */
    @Override
    protected Control createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new GridLayout());
        this.downloadEditButton = new Button(composite, SWT.RADIO);
        this.downloadEditButton.setText("Download the current version from the repository and open");
        // Download-and-edit is preselected, so a plain OK returns DOWNLOAD_EDIT.
        this.downloadEditButton.setSelection(true);
        this.viewOnlyButton = new Button(composite, SWT.RADIO);
        this.viewOnlyButton.setText("View the current version in the repository");
        this.viewOnlyButton.setSelection(false);
        return composite;
    }

    /**
     * Override to set the return code when the user closes.
     */
    @Override
    public boolean close() {
        // Only OK is remapped; cancel and other codes pass through unchanged. The radio must be
        // read before super.close() disposes the widgets.
        if (getReturnCode() == OK) {
            setReturnCode(this.downloadEditButton.getSelection() ? DOWNLOAD_EDIT : VIEW_ONLY);
        }
        return super.close();
    }

    /**
     * Opens a OpenFileCheckDialog on the given parent shell and IWorkspaceObject.
     * 
     * @param parent the parent shell
     * @param workspaceObject the workspace object
     * @return the return code
     */
    public static int open(Shell parent, IWorkspaceObject workspaceObject) {
        // The default button is index 0 (OK). The message reads e.g. "The current version of 'x'
        // can not be located in the project."
        return new OpenFileCheckDialog(parent, "Roundtable - Open", "The current version of '"
                + workspaceObject.getProperty("object").toString()
                + "' can not be located in the project.", MessageDialog.WARNING, 2, new String[] {
            IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL
        }, 0, SCMPreference.ACTIONS_OPEN_FILE_CHECK.getValue(workspaceObject)).open();

    }

    /**
     * Opens a OpenFileCheckDialog on the active shell in the UI thread.
     * 
     * @param workspaceObject the workspace object
     * @return the return code
     */
    public static int open(final IWorkspaceObject workspaceObject) {
        // The holder carries the result out of the anonymous runnable, which cannot assign a local
        // variable.
        final IntHolder resultHolder = new IntHolder();
        PluginUtils.syncExec(new Runnable() {

            @Override
            public void run() {
                // The dialog must be opened on the UI thread.
                resultHolder.setIntValue(open(PluginUtils.getActiveShell(), workspaceObject));
            }
        });
        // This relies on syncExec returning only after the runnable has set the value.
        return resultHolder.getIntValue();
    }
}
