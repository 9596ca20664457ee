/*
 * Wizard that creates an Eclipse project linked to an SCM workspace. When no workspace is preset,
 * it runs repository selection (only if the repositories list is non-empty), then repository
 * connection info, then workspace selection, before the standard name-and-location page.
 * getNextPage chooses among these pages and passes the chosen repository, or the host, port and
 * service, to the workspace page. The chosen workspace's "wspace-id" property fills in the initial
 * project name. performFinish then hands the name, the optional location and the workspace to
 * ResourceManager.createProject.
 */
package com.evrono.scm.actions.create.project;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.create.repository.CreateRepositoryInfoWizardPage;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.views.repositories.RepositoriesList;

import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

public class CreateProjectWizard extends BasicNewProjectResourceWizard {

    public final static String ID = CreateProjectWizard.class.getName();
    private final static Logger LOGGER = Logger.getLogger(ID);

    private IWorkspace workspace;
    private CreateProjectRepositorySelectorWizardPage repositorySelectorPage;
    private CreateRepositoryInfoWizardPage repositoryInfoPage;
    private CreateProjectWorkspaceSeletorWizardPage workspaceSelectorPage;
    private WizardNewProjectCreationPage projectCreationPage;

    public CreateProjectWizard() {
        setWindowTitle("Roundtable - Project from Workspace");

        IDialogSettings masterSettings = SCMPlugin.getPluginSettings();
        IDialogSettings section = masterSettings.getSection(CreateProjectWizard.class.getName());
        // The section is created on first use so that the wizard and its pages, which read the
        // wizard's settings, always share one persisted section.
        if (section == null) {
            section = masterSettings.addNewSection(CreateProjectWizard.class.getName());
        }
        setDialogSettings(section);
    }

    /**
     * Sets the workspace to associate with the new project
     * 
     * @param workspace
     */
    public void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {
        // With a preset workspace, only the project page is added and routing falls through to the
        // default page order.
        if (workspace == null) {
            // With an empty repositories list, repositorySelectorPage stays null and the user
            // starts on the info page. A null field never equals a real page in getNextPage, so
            // its branch is simply never taken.
            if (RepositoriesList.INSTANCE.size() != 0) {
                repositorySelectorPage = new CreateProjectRepositorySelectorWizardPage();
                addPage(repositorySelectorPage);
            }
            repositoryInfoPage = new CreateRepositoryInfoWizardPage();
            addPage(repositoryInfoPage);
            workspaceSelectorPage = new CreateProjectWorkspaceSeletorWizardPage();
            addPage(workspaceSelectorPage);
        }
        projectCreationPage = new WizardNewProjectCreationPage(WizardNewProjectCreationPage.class.getName());
        projectCreationPage.setTitle("Project Name and Location");
        projectCreationPage.setDescription("Enter a name for the project and location");
        // The preset workspace's "wspace-id" fills the name, because the workspace selector page,
        // which would otherwise supply it, is not added.
        if (workspace != null) {
            projectCreationPage.setInitialProjectName(workspace.getProperty("wspace-id").toString());
        }
        addPage(projectCreationPage);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        // For example: selector with "create" leads to the info page; the info page passes host,
        // port and service via setInfo, which clears any earlier repository; the workspace page
        // then looks up a fresh repository when it is shown.
        if (page == repositorySelectorPage) {
            IRepository repository = repositorySelectorPage.getRepository();
            if (repository == null) {
                return repositoryInfoPage;
            } else {
                workspaceSelectorPage.setRepository(repository);
                return workspaceSelectorPage;
            }
        } else if (page == repositoryInfoPage) {
            String host = repositoryInfoPage.getHostName();
            int port = repositoryInfoPage.getPortNumber();
            String service = repositoryInfoPage.getServiceName();
            workspaceSelectorPage.setInfo(host, port, service);
            return workspaceSelectorPage;
        } else if (page == workspaceSelectorPage) {
            // This overwrites any earlier workspace with the tree selection. The selector page
            // marks itself complete only while an IWorkspace is selected.
            workspace = workspaceSelectorPage.getWorkspace();
            projectCreationPage.setInitialProjectName(workspace.getProperty("wspace-id").toString());
            return projectCreationPage;
        } else {
            return super.getNextPage(page);
        }
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#createPageControls(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createPageControls(Composite pageContainer) {
        // The project page's control is not created here. The dialog builds it when the page is
        // first shown, after getNextPage has already set its initial name.
        for (IWizardPage page : getPages()) {
            if (page == projectCreationPage) {
                continue;
            }
            page.createControl(pageContainer);
        }
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    @Override
    public boolean canFinish() {
        IWizardContainer container = getContainer();
        // Finish is offered only on the last page once it is complete. Earlier pages cannot finish
        // even if they are complete.
        if ((container.getCurrentPage() == projectCreationPage) && projectCreationPage.isPageComplete()) {
            return true;
        }
        return false;
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        try {
            String name = projectCreationPage.getProjectName();
            // A null location is passed when the page is set to use its default location.
            URI locationURI = projectCreationPage.useDefaults() ? null : projectCreationPage.getLocationURI();
            IProject project = ResourceManager.createProject(name, locationURI, workspace);
            updatePerspective();
            selectAndReveal(project);
            return true;
        } catch (CoreException e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            // The error is shown on the project page, and returning false keeps the dialog open so
            // the user can try again.
            projectCreationPage.setErrorMessage(e.getMessage());
            return false;
        }
    }
}
