package com.evrono.scm.eclipse.ui.dialog;

import org.eclipse.jface.dialogs.IDialogSettings;

/**
 * Keeps the dialog settings of dialogs and wizards, one section per name
 */
public interface IDialogSettingsStore
{
    /**
     * Creates a new, empty section, replacing any section of that name
     * 
     * @param settingsName the section name
     * @return the new section
     */
    IDialogSettings createDialogSettings(String settingsName);

    /**
     * @param settingsName the section name
     * @return the section, or null when none was created
     */
    IDialogSettings getDialogSettings(String settingsName);
}
