package com.evrono.scm.eclipse.ui.wizard;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page whose content can read and keep state in its own section of the wizard's dialog
 * settings, named after the page.
 */
public abstract class WizardPageWithSettings extends WizardPage {

    /**
     * Constructor
     *
     * @param pageName the page name, also the name of its settings section
     */
    protected WizardPageWithSettings(String pageName) {
        super(pageName);
    }

    @Override
    public final void createControl(Composite parent) {
        setControl(createContent(parent, getPageSettings()));
    }

    /**
     * Called to create the content of the page.
     *
     * @param parent the parent composite
     * @param pageSettings the page's settings section (null when the wizard keeps no settings)
     * @return the control
     */
    protected abstract Control createContent(Composite parent, IDialogSettings pageSettings);

    /**
     * @return the page's settings section, created on first use (null when the wizard keeps no
     *         settings)
     */
    protected IDialogSettings getPageSettings() {
        IDialogSettings wizardSettings = getDialogSettings();
        if (wizardSettings == null) {
            return null;
        }
        IDialogSettings pageSettings = wizardSettings.getSection(getName());
        return pageSettings == null ? wizardSettings.addNewSection(getName()) : pageSettings;
    }
}
