/*
 * Single-page wizard whose page collects repository connection details. Finishing asks that page
 * to add the repository root, and a failure keeps the wizard open.
 */
package com.evrono.scm.eclipse.team.ui.actions.repository.add;

import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.wizard.ProxyRepositoryWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the RTB add repository wizard.
 */
public class AddRepositoryWizard extends WorkbenchWizard
{
    /**
     * Identifier equal to the fully qualified class name.
     */
    public static final String ID = AddRepositoryWizard.class.getName();

    private static final Logger LOGGER = LoggerUtils.getLogger(AddRepositoryWizard.class);

    protected ProxyRepositoryWizardPage proxyRepositoryPage;

    /**
     * AddRepositoryWizard constructor
     */
    public AddRepositoryWizard()
    {
        super(RTBTeamUIPlugin.getInstance());
        setWindowTitle("Add RTB Repository");
        // Makes the wizard dialog show a progress monitor part.
        setNeedsProgressMonitor(true);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages()
    {
        // The page is created here, not in the constructor, so performFinish assumes addPages has
        // already run.
        proxyRepositoryPage = new ProxyRepositoryWizardPage();
        addPage(proxyRepositoryPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish()
    {
        try
        {
            proxyRepositoryPage.addRepositoryRoot();
            return true;
        }
        catch (Exception e)
        {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false tells JFace not to close the dialog, so the user can correct the
            // input after the error is reported.
            return false;
        }
    }
}
