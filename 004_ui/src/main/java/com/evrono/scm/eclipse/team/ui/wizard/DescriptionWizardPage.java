package com.evrono.scm.eclipse.team.ui.wizard;

import com.evrono.scm.eclipse.ui.wizard.TextAreaWizardPage;

/**
 * Simple description wizard page
 */
public class DescriptionWizardPage extends TextAreaWizardPage {

    /**
     * Constructor
     */
    public DescriptionWizardPage(String description) {
        setTitle("Description");
        setMessage(description);
        // Complete from the start; an empty description does not block the wizard.
        setPageComplete(true);
    }

    /**
     * Sets the description
     * 
     * @param description the description
     */
    public void setDescription(String description) {
        setValue(description);
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return getValue();
    }
}
