package com.evrono.scm.eclipse.team.ui.actions.project.configure;

import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIPlugin;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerNode;
import com.evrono.scm.eclipse.team.ui.views.explorer.Repositories;
import com.evrono.scm.eclipse.team.ui.wizard.DescriptionWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.FolderNodeSelectorWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.ProxyRepositoryWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.RepositorySelectorWizardPage;
import com.evrono.scm.eclipse.ui.wizard.WizardWithSettings;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.team.ui.IConfigurationWizard;
import org.eclipse.team.ui.IConfigurationWizardExtension;
import org.eclipse.ui.IWorkbench;

/**
 * This class implements the wizard for configuring a project.
 */
public class ConfigureProjectWizard extends WizardWithSettings implements IConfigurationWizard, IConfigurationWizardExtension {
    public static final String ID = ConfigureProjectWizard.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigureProjectWizard.class);
    private IProject[] projects;
    private IRTBFolderNode folderNode;
    private RepositorySelectorWizardPage repositorySelectorPage;
    private ProxyRepositoryWizardPage proxyRepositoryPage;
    private FolderNodeSelectorWizardPage folderNodeSelectorWizardPage;
    private DescriptionWizardPage descriptionPage;

    /**
     * Constructor for ConfigureProjectWizard.
     */
    public ConfigureProjectWizard() {
        super(RTBTeamUIPlugin.getInstance());
        setWindowTitle("Configure a RTB project");
        // A progress monitor is required because finishing runs the configure operation.
        setNeedsProgressMonitor(true);
    }

    /* IConfigurationWizard */
    @Override
    public void init(IWorkbench workbench, IProject project) {
        // A single project is wrapped in an array so the operation always receives an array.
        projects = new IProject[] { project };
    }

    /* IConfigurationWizardExtension */
    @Override
    public void init(IWorkbench workbench, IProject[] projects) {
        this.projects = projects;
    }

    @Override
    public void addPages() {
        /* Add select repository page if it exists */
        if (Repositories.getInstance().hasChildren()) {
            repositorySelectorPage = new RepositorySelectorWizardPage();
            addPage(repositorySelectorPage);
        }
        /* Add proxy repository page */
        proxyRepositoryPage = new ProxyRepositoryWizardPage();
        addPage(proxyRepositoryPage);
        /* Add select folder page */
        folderNodeSelectorWizardPage = new FolderNodeSelectorWizardPage();
        folderNodeSelectorWizardPage.setTitle("Select a Folder");
        folderNodeSelectorWizardPage.setDescription("Select the parent folder for the project");
        // The folder page starts incomplete, so Finish stays disabled until a folder is chosen.
        folderNodeSelectorWizardPage.setPageComplete(false);
        addPage(folderNodeSelectorWizardPage);
        /* Add description page */
        descriptionPage = new DescriptionWizardPage("Describe the project that you are sharing.");
        addPage(descriptionPage);
    }

    @Override
    public boolean canFinish() {
        // Only the pages on the path taken count: the proxy page is skipped for an existing
        // location.
        return folderNodeSelectorWizardPage.isPageComplete() && descriptionPage.isPageComplete();
    }

    @Override
    public IWizardPage getNextPage(IWizardPage wizardPage) {
        if (wizardPage == repositorySelectorPage) {
            folderNode = repositorySelectorPage.getFolderNode();
            // No folder node means no repository was picked, so the proxy page follows. Otherwise
            // the proxy page is skipped.
            return folderNode == null ? proxyRepositoryPage : folderNodeSelectorWizardPage;
        }
        return super.getNextPage(wizardPage);
    }

    @Override
    public void pageChanged(PageChangedEvent evt) {
        try {
            if (evt.getSelectedPage() == folderNodeSelectorWizardPage) {
                // The previous page shows which path was taken. Coming from the proxy page
                // replaces any earlier folder node with the root that page adds.
                if (folderNodeSelectorWizardPage.getPreviousPage() == proxyRepositoryPage) {
                    /* Override the repository selection with the proxy repository */
                    folderNode = proxyRepositoryPage.addRepositoryRoot();
                }
                /* Show the selected folder node in the folder selector */
                folderNodeSelectorWizardPage.setInput(new ExplorerNode(folderNode));
            }
        } catch (Exception e) {
            // Only logged; the wizard stays on the folder page.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * This method is called when 'Finish' button is pressed in the wizard. We should perform finish action and return
     * true if the wizard should perform finish on all pages.
     *
     * @return true if the wizard exits, false otherwise
     */
    @Override
    public boolean performFinish() {
        try {
            // The parent is whatever folder is selected on the folder page, not the folderNode
            // field.
            IRTBFolderNode parentNode = folderNodeSelectorWizardPage.getFolderNode();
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
