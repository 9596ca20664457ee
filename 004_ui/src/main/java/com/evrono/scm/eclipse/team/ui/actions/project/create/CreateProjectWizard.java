/*
 * Import wizard that checks out a repository folder into a new workspace project, built on the
 * standard new-project wizard. init takes the folder from the selection when the first element
 * adapts to IRTBFolderNode. Otherwise addPages puts repository, proxy repository, folder and
 * creation-choice pages ahead of the inherited pages, and getNextPage plus pageChanged carry the
 * chosen nodes forward. performFinish gets a project from either the New Project wizard or the
 * inherited finish, sets the decorator label on it, then runs CheckoutOperation for the chosen
 * folder. The wizard listens for page changes from setContainer until dispose.
 */
package com.evrono.scm.eclipse.team.ui.actions.project.create;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.team.server.IRTBFileNode;
import com.evrono.scm.eclipse.team.server.IRTBFolderNode;
import com.evrono.scm.eclipse.team.server.IRTBNode;
import com.evrono.scm.eclipse.team.ui.RTBTeamUIUtils;
import com.evrono.scm.eclipse.team.ui.RTBWorkbenchAdapter;
import com.evrono.scm.eclipse.team.ui.decorator.RTBDecoratorProperty;
import com.evrono.scm.eclipse.team.ui.views.explorer.ExplorerNode;
import com.evrono.scm.eclipse.team.ui.views.explorer.Repositories;
import com.evrono.scm.eclipse.team.ui.wizard.FolderNodeSelectorWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.ProxyRepositoryWizardPage;
import com.evrono.scm.eclipse.team.ui.wizard.RepositorySelectorWizardPage;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.NewProjectAction;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * Define a wizard for RTB folder selection
 */
public class CreateProjectWizard extends BasicNewProjectResourceWizard implements IImportWizard, IPageChangedListener {

    /** Wizard ID */
    public static final String ID = CreateProjectWizard.class.getName();
    private static final Logger LOGGER = LoggerUtils.getLogger(CreateProjectWizard.class);

    /**
     * Read from the first selected element in init; stays null if reading threw, and is written to
     * the project unchanged in performFinish.
     */
    private String decoratorLabel;
    /**
     * Root that checkoutNodePage browses; set from repositoriesPage when leaving it, or from the
     * proxy page when the folder page is shown after it.
     */
    private IRTBFolderNode repositoryNode;
    /**
     * Folder to check out: set from the selection in init or from checkoutNodePage when leaving
     * it, and handed to CheckoutOperation at finish.
     */
    private IRTBFolderNode checkoutNode;
    private RepositorySelectorWizardPage repositoriesPage;
    private ProxyRepositoryWizardPage proxyRepositoryPage;
    private FolderNodeSelectorWizardPage checkoutNodePage;
    private CreateProjectSelectionWizardPage createProjectPage;
    /**
     * Captured in addPage when the inherited addPages adds it; null before that.
     */
    private WizardNewProjectCreationPage projectNamePage;

    /**
     * Constructor
     */
    public CreateProjectWizard() {
        super();
        setNeedsProgressMonitor(true);
        setWindowTitle("Checkout from RTB");
    }

    /**
     * {@inheritDoc}
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        super.init(workbench, selection);
        Object firstElement = PluginUtils.getFirstElement(selection);
        try {
            this.decoratorLabel = RTBDecoratorProperty.getLabel(firstElement);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // A null result means the full page chain is used; the refresh updates the repository list
        // that addPages later checks with hasChildren.
        this.checkoutNode = PluginUtils.adapt(firstElement, IRTBFolderNode.class);
        if (this.checkoutNode == null) {
            Repositories.getInstance().refresh();
        }
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void setContainer(IWizardContainer wizardContainer) {
        super.setContainer(wizardContainer);
        // Only containers that can adapt to IPageChangeProvider get the listener, and pageChanged
        // is what loads the folder tree into checkoutNodePage.
        IPageChangeProvider pageChangeProvider = PluginUtils.adapt(wizardContainer, IPageChangeProvider.class);
        if (pageChangeProvider != null) {
            pageChangeProvider.addPageChangedListener(this);
        }
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public void dispose() {
        // Mirrors setContainer so the container stops calling back into this wizard once it is
        // disposed.
        IPageChangeProvider pageChangeProvider = PluginUtils.adapt(getContainer(), IPageChangeProvider.class);
        if (pageChangeProvider != null) {
            pageChangeProvider.removePageChangedListener(this);
        }
        super.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPages() {
        // Without a preselected folder, every selection page is added; the repository list page is
        // added only when repositories exist, otherwise the proxy page comes first.
        if (this.checkoutNode == null) {
            if (Repositories.getInstance().hasChildren()) {
                this.repositoriesPage = new RepositorySelectorWizardPage();
                addPage(this.repositoriesPage);
            }
            this.proxyRepositoryPage = new ProxyRepositoryWizardPage();
            addPage(this.proxyRepositoryPage);

            this.checkoutNodePage = new FolderNodeSelectorWizardPage();
            this.checkoutNodePage.setTitle("Select a Folder");
            this.checkoutNodePage.setDescription("Select the folder to checkout");
            this.checkoutNodePage.setPageComplete(false);
            addPage(this.checkoutNodePage);
            createProjectPage = new CreateProjectSelectionWizardPage();
            addPage(createProjectPage);
        } else if (isMissingProjectFile(this.checkoutNode)) {
            createProjectPage = new CreateProjectSelectionWizardPage();
            addPage(createProjectPage);
        }
        // Called last so the inherited project pages follow the custom ones; the addPage override
        // below catches the project-name page as it arrives.
        super.addPages();
    }

    /**
     * {@inheritDoc}
     */
    public void addPage(IWizardPage page) {
        super.addPage(page);
        if (page instanceof WizardNewProjectCreationPage) {
            projectNamePage = (WizardNewProjectCreationPage) page;
            if (checkoutNode != null) {
                // In the preselected case, the folder path becomes the default project name.
                projectNamePage.setInitialProjectName(checkoutNode.getPath());
            }
        }
    }

    /**
     * Creates the controls of all pages except the new project page
     * 
     * @param pageContainer the parent of all the pages in this wizard
     */
    public void createPageControls(Composite pageContainer) {
        // The project-name page is not built up front here; every other page gets its control at
        // once.
        for (IWizardPage page : getPages()) {
            if (page != projectNamePage) {
                page.createControl(pageContainer);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public IWizardPage getNextPage(IWizardPage page) {
        if (page == repositoriesPage) {
            repositoryNode = repositoriesPage.getFolderNode();
            // With no repository chosen, the proxy page follows; otherwise the wizard jumps
            // straight to the folder page, skipping the proxy page.
            return (repositoryNode == null ? proxyRepositoryPage : checkoutNodePage);
        }
        if (page == checkoutNodePage) {
            // For example, a chosen folder with a .project child leads to the name page, one
            // without it leads to the choice page, and no choice at all leads straight to the name
            // page. Here the default name comes from the workbench label, not from the path as in
            // addPage.
            checkoutNode = checkoutNodePage.getFolderNode();
            if (checkoutNode == null) {
                return projectNamePage;
            } else {
                projectNamePage.setInitialProjectName(RTBWorkbenchAdapter.getInstance().getLabel(checkoutNode));
                return (isMissingProjectFile(checkoutNode) ? createProjectPage : projectNamePage);
            }
        }
        // Every other page, the choice page included, follows the base order, so the choice page
        // is followed by the inherited name page.
        return super.getNextPage(page);
    }

    /**
     * {@inheritDoc}
     */
    public void pageChanged(PageChangedEvent event) {
        try {
            if (event.getSelectedPage() == checkoutNodePage) {
                // Arriving from the proxy page means that page's repository root is added first,
                // and its return value becomes the root to browse.
                if (checkoutNodePage.getPreviousPage() == proxyRepositoryPage) {
                    repositoryNode = proxyRepositoryPage.addRepositoryRoot();
                }
                // The input is reset each time the page is shown, so going back and picking
                // another repository shows the new tree.
                checkoutNodePage.setInput(new ExplorerNode(repositoryNode));
            }
        } catch (Exception e) {
            // Failures are only logged, and the folder page keeps whatever input it had before.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * @param folderNode the RTB folder to check
     * @return true if the given folder does not have a <code>.project</code> file, false otherwise
     */
    private static boolean isMissingProjectFile(IRTBFolderNode folderNode) {
        try {
            // Only direct children are checked, and a child matches only if it is a file node
            // whose path equals ".project" exactly.
            for (IRTBNode child : folderNode.getChildren()) {
                if ((child instanceof IRTBFileNode) && (child.getPath().equals(".project"))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        // Reached only when listing the children threw; the folder counts as missing the file, so
        // the choice page is offered.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canFinish() {
        // On the choice page, Finish follows the radio choice. An existing location skips the
        // proxy page, which then doesn't count. Elsewhere the base wizard rule applies.
        if (getContainer().getCurrentPage() == createProjectPage) {
            return createProjectPage.canFinish();
        }
        if (repositoriesPage != null && repositoriesPage.getFolderNode() != null) {
            return checkoutNodePage.isPageComplete() && projectNamePage.isPageComplete();
        }
        return super.canFinish();
    }

    /**
     * {@inheritDoc}
     */
    public boolean performFinish() {
        try {
            IProject project = null;
            // The current page can be the choice page here only while its first radio is on, since
            // canFinish is false otherwise.
            if (getContainer().getCurrentPage() == createProjectPage) {
                CreateProjectAction createProjectAction = new CreateProjectAction();
                createProjectAction.run();
                // Stays null if the workspace saw no added project while the New Project wizard
                // ran; the false return below then keeps this dialog open.
                project = createProjectAction.project;
            } else {
                if (super.performFinish()) {
                    project = getNewProject();
                }
            }
            if (project == null) {
                return false;
            }
            // Now we can set the decorator label on the project
            RTBDecoratorProperty.LABEL.setValue(project, decoratorLabel);
            CheckoutOperation checkoutOperation = new CheckoutOperation(project, this.checkoutNode);
            checkoutOperation.run();
            return true;
        } catch (Exception e) {
            // Any failure is reported and false is returned, so the wizard does not close.
            RTBTeamUIUtils.handle(LOGGER, Level.SEVERE, e);
            return false;
        }
    }

    /**
     * Defines action for creating a Project
     */
    private class CreateProjectAction extends NewProjectAction implements IResourceChangeListener {

        private IProject project;

        @Override
        public void run() {
            // The listener spans only the run of the New Project wizard, so additions made by
            // other work outside that window are not recorded.
            PluginUtils.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
            super.run();
            PluginUtils.getWorkspace().removeResourceChangeListener(this);
        }

        /**
         * {@inheritDoc}
         */
        public void resourceChanged(IResourceChangeEvent evt) {
            if (evt.getDelta() == null) {
                return;
            }
            // Children of the root delta are the top-level resources added in this change.
            IResourceDelta[] deltas = evt.getDelta().getAffectedChildren(IResourceDelta.ADDED);
            if (deltas.length == 0) {
                return;
            }
            // Only the first added resource is taken, and each later event with additions
            // overwrites the field, so the last one wins.
            IResourceDelta delta = deltas[0];
            this.project = (IProject) delta.getResource();
        }

    }

}
