package com.evrono.scm.util.ui;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.util.memento.MementoSettings;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

/**
 * This dialog class provides the ability to save dialog state (like the DialogsSettings on Wizards and TitleAreaDialogs).
 */
public abstract class DialogWithSettings extends Dialog {

    /**
     *  Constructor that takes a shell.
     */
    public DialogWithSettings(Shell parentShell) {
        super(parentShell);
    }

    /**
     *  Constructor that takes a shell provider.
     */
    public DialogWithSettings(IShellProvider parentShell) {
        super(parentShell);
    }

    @Override
    protected final Control createDialogArea(Composite parent) {
        // Reads without creating anything, so the memento is null until a state has been saved
        // once.
        IDialogSettings settings = getDialogSettings(false);
        return createDialogContent(parent, (settings == null ? null : new MementoSettings(settings)));
    }

    /**
     * Called to create the content of the dialog.
     *
     * @param parent the dialog's composite
     * @param memento the memento (will be null if no DialogSettings is present)
     * @return the control
     */
    protected abstract Control createDialogContent(Composite parent, IMemento memento);

    @Override
    protected void okPressed() {
        // State is saved only on OK. Cancel leaves the earlier saved state as it was.
        saveState(new MementoSettings(getDialogSettings(true)));
        super.okPressed();
    }

    /**
     * Override! called to allow subclasses to save their state.
     *
     * @param memento the memento to save state to
     */
    protected void saveState(IMemento memento) {
    }

    /**
     * @param isCreate create if true, false otherwise
     * @return The dialog settings for this dialog
     */
    private IDialogSettings getDialogSettings(boolean isCreate) {
        // The section is named after the runtime class, so each subclass keeps its own settings,
        // and renaming a class drops what was saved under the old name.
        String sectionName = getClass().getName();
        IDialogSettings pluginSettings = SCMPlugin.getPluginSettings();
        return (isCreate ?
            pluginSettings.addNewSection(sectionName) :
            pluginSettings.getSection(sectionName));
    }
}
