/*
 * Wizard that adds a repository from a URI. It has one page that collects and tests the URI.
 * Finishing turns that URI into an IRepository and adds it to the shared repositories list.
 * Settings come from the SCM plugin instance passed to the superclass.
 */
package com.evrono.scm.actions.create.repository;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.ui.wizard.WizardWithSettings;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.impl.Repository;
import com.evrono.scm.views.repositories.RepositoriesList;

/**
 * This class implements create repository wizard
 */

public class CreateRepositoryWizard extends WizardWithSettings {

    public static final String ID = CreateRepositoryWizard.class.getName();

    private CreateRepositoryWizardPage repositoryPage;

    /**
     * Constructor
     */
    public CreateRepositoryWizard() {
        super(SCMPlugin.getInstance());
        setWindowTitle("Roundtable TSMS - Add Repository");
        // The page's connection test runs through getContainer().run, which needs the dialog's
        // progress monitor.
        setNeedsProgressMonitor(true);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    @Override
    public void addPages() {
        repositoryPage = new CreateRepositoryWizardPage();
        addPage(repositoryPage);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        IRepository repository = Repository.getRepository(repositoryPage.getURI(true));
        RepositoriesList.INSTANCE.add(repository);
        // Returning true closes the wizard; this method has no path that keeps it open.
        return true;
    }
}
