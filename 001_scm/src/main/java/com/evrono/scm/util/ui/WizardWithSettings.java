package com.evrono.scm.util.ui;

import com.evrono.scm.SCMPlugin;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public abstract class WizardWithSettings extends Wizard {

    public WizardWithSettings() {
        // getClass() gives the concrete subclass, so each wizard type keeps its own section, named
        // after its class.
        IDialogSettings pluginSettings = SCMPlugin.getPluginSettings();
        IDialogSettings wizardSettings = pluginSettings.getSection(getClass().getName());
        // The section is created on first use and reused after that.
        if (wizardSettings == null) {
            wizardSettings = pluginSettings.addNewSection(getClass().getName());
        }
        setDialogSettings(wizardSettings);
    }
}
