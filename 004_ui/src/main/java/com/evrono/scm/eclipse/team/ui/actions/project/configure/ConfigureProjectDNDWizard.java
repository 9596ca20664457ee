package com.evrono.scm.eclipse.team.ui.actions.project.configure;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WorkbenchWizard;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;

/**
 * Configure a project after a dnd event in case a description dialog is required before starting
 */
public class ConfigureProjectDNDWizard extends WorkbenchWizard {
    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigureProjectDNDWizard.class);
    private IRTBFolderNode parentNode;
    private IProject[] projects;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor for ConfigureProjectDNDWizard.
     *
     * @param parentNode The parent node for the projects
     * @param projects The projects being configured
     */
    public ConfigureProjectDNDWizard(IRTBFolderNode parentNode, IProject... projects) {
        super(RTBTeamUIPlugin.getInstance());
        this.parentNode = parentNode;
        this.projects = projects;
        setWindowTitle("Configure a RTB project");
    }

    @Override
    public void addPages() {
        /* Add description page */
        descriptionPage = new DescriptionWizardPage("Describe the reason for sharing the project.");
        // The only page; its text becomes the description passed to the configure operation.
        addPage(descriptionPage);
    }

    /*
     * @see IWizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        try {
            // The parent node comes from the drop target, so unlike ConfigureProjectWizard there
            // are no repository or folder pages.
            ConfigureProjectOperation configureOperation = new ConfigureProjectOperation(null, null, descriptionPage
                    .getDescription(), parentNode, projects);
            configureOperation.run();
        } catch (Exception e) {
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            // Returning false keeps the wizard open after the error is reported.
            return false;
        }
        return true;
    }
}
