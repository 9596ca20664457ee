package com.evrono.scm.eclipse.ui.dialog;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This dialog class provides the ability to save dialog state (like the DialogsSettings on Wizards and TitleAreaDialogs).
 */
public abstract class DialogWithSettings extends DialogWithProgress {

    private IDialogSettingsStore dialogSettingsStore;

    /**
     *  Constructor
     *
     * @param parentShell the parent shell
     * @param dialogSettingsStore the store (usually the plug-in) that keeps the dialog's settings
     * @param isResizable true if the dialog can be resized
     */
    public DialogWithSettings(Shell parentShell, IDialogSettingsStore dialogSettingsStore, boolean isResizable) {
        super(parentShell, isResizable);
        this.dialogSettingsStore = dialogSettingsStore;
    }

    @Override
    protected final Control createDialogContent(Composite parent) {
        // Reads without creating anything, so the settings are null until a state has been saved
        // once.
        return createDialogContent(parent, getDialogSettings(false));
    }

    /**
     * Called to create the content of the dialog.
     *
     * @param parent the dialog's composite
     * @param dialogSettings the saved settings (null if none were saved)
     * @return the control
     */
    protected abstract Control createDialogContent(Composite parent, IDialogSettings dialogSettings);

    @Override
    protected void okPressed() {
        // State is saved only on OK. Cancel leaves the earlier saved state as it was.
        saveState(getDialogSettings(true));
        super.okPressed();
    }

    /**
     * Override! called to allow subclasses to save their state.
     *
     * @param dialogSettings the settings to save state to
     */
    protected void saveState(IDialogSettings dialogSettings) {
    }

    /**
     * @param isCreate create if true, false otherwise
     * @return The dialog settings for this dialog
     */
    private IDialogSettings getDialogSettings(boolean isCreate) {
        // The section is named after the runtime class, so each subclass keeps its own settings,
        // and renaming a class drops what was saved under the old name.
        String sectionName = getClass().getName();
        return (isCreate ?
            dialogSettingsStore.createDialogSettings(sectionName) :
            dialogSettingsStore.getDialogSettings(sectionName));
    }
}
