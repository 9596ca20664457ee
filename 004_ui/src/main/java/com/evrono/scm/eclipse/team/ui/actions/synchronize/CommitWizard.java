package com.evrono.scm.eclipse.team.ui.actions.synchronize;

import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;

/**
 * Collects the description for a commit on a single page.
 */
public class CommitWizard extends WorkbenchWizard
{
    private DescriptionWizardPage descriptionPage;

    /**
     * Stays null unless Finish is pressed; CommitAction treats null as cancel.
     */
    private String description;

    /**
     * CommitWizard constructor
     */
    public CommitWizard()
    {
        super(RTBTeamUIPlugin.getInstance());
        setWindowTitle("Commit to Repository");
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages()
    {
        descriptionPage = new DescriptionWizardPage("Describe the changes that occurred for this commit.");
        addPage(descriptionPage);
    }

    /**
     * Gets the description entered by the user.
     * 
     * @return the description, or null if the wizard was not finished.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish()
    {
        // Only reached on Finish, so a cancelled wizard leaves the description null.
        description = descriptionPage.getDescription();
        return true;
    }
}
