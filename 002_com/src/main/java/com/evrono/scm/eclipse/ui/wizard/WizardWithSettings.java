package com.evrono.scm.eclipse.ui.wizard;

import com.evrono.scm.eclipse.ui.dialog.IDialogSettingsStore;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard that keeps its settings in a section of a settings store, and hears of page changes
 * through {@link #pageChanged(PageChangedEvent)}.
 */
public abstract class WizardWithSettings extends Wizard implements IPageChangedListener {

    /**
     * Constructor
     *
     * @param dialogSettingsStore the store (usually the plug-in) that keeps the wizard's settings
     */
    public WizardWithSettings(IDialogSettingsStore dialogSettingsStore) {
        setDialogSettings(getWizardSettings(dialogSettingsStore, this));
    }

    /**
     * Returns the settings section of a wizard
     *
     * @param dialogSettingsStore the store that keeps the settings
     * @param wizard the wizard
     * @return the wizard's section
     */
    public static IDialogSettings getWizardSettings(IDialogSettingsStore dialogSettingsStore, Wizard wizard) {
        // getClass() gives the concrete subclass, so each wizard type keeps its own section, named
        // after its class.
        IDialogSettings wizardSettings = dialogSettingsStore.getDialogSettings(wizard.getClass().getName());
        // The section is created on first use and reused after that.
        if (wizardSettings == null) {
            wizardSettings = dialogSettingsStore.createDialogSettings(wizard.getClass().getName());
        }
        return wizardSettings;
    }

    @Override
    public void setContainer(IWizardContainer wizardContainer) {
        super.setContainer(wizardContainer);
        if (wizardContainer instanceof IPageChangeProvider) {
            ((IPageChangeProvider) wizardContainer).addPageChangedListener(this);
        }
    }

    /**
     * Called when the container shows another page; subclasses override it to react.
     *
     * @param evt the page change
     */
    @Override
    public void pageChanged(PageChangedEvent evt) {
    }
}
