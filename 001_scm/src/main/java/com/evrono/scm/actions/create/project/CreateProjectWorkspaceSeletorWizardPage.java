/*
 * Wizard page that shows one repository as the root of a tree and lets the user pick an IWorkspace
 * beneath it. The repository arrives directly through setRepository, or it is obtained when the
 * page becomes current, using host, port and service stored by setInfo. In the second case it is
 * also added to the shared repositories list and a change event is fired. The page is complete
 * only while the first selected tree element is an IWorkspace. getWorkspace is what the wizard
 * reads before moving on.
 */
package com.evrono.scm.actions.create.project;

import com.evrono.scm.property.SCMPropertyTreeViewer;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.Repository;
import com.evrono.scm.views.RepositoryContentProvider;
import com.evrono.scm.views.RepositoryViewerComparator;
import com.evrono.scm.views.repositories.RepositoriesList;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class CreateProjectWorkspaceSeletorWizardPage extends WizardPage {

    private TreeViewer treeViewer;
    /**
     * Null means the repository still has to be obtained from host, port and service the next time
     * the page is shown.
     */
    private IRepository repository;
    private String host;
    private int port;
    private String service;

    public CreateProjectWorkspaceSeletorWizardPage() {
        super(CreateProjectWorkspaceSeletorWizardPage.class.getName());
        setTitle("Select Workspace");
        setDescription("Select the workspace to associate with the project.");
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(new FormLayout());
        // Multiple selection is allowed, but only the first selected element is ever read.
        this.treeViewer = new SCMPropertyTreeViewer(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
                | SWT.MULTI, "/xml/actions/create/project/Tree.xml");
        this.treeViewer.setContentProvider(new ContentProvider());
        this.treeViewer.setComparator(new RepositoryViewerComparator());
        this.treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                setPageComplete(getWorkspace() != null);
            }
        });
        FormData formData = new FormData();
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(100);
        this.treeViewer.getTree().setLayoutData(formData);
        setControl(container);
    }

    /**
     * Sets the info used to obtain the repository and clears the current repository
     * 
     * @param host
     * @param portNumber
     * @param serviceName
     */
    public void setInfo(String host, int portNumber, String serviceName) {
        this.host = host;
        this.port = portNumber;
        this.service = serviceName;
        // Clearing the repository makes the next showing look one up from the new info. A
        // repository kept from an earlier pass through the wizard is therefore not reused after
        // the user changes the connection details.
        this.repository = null;
    }

    /**
     * When the page is shown without a repository, obtains one from the stored info and adds it to the
     * repositories list
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            return;
        }
        // Acts only for the page the container is actually showing.
        if (getContainer().getCurrentPage() != this) {
            return;
        }
        if (this.repository != null) {
            return;
        }
        // Each time the page is shown with no repository, the lookup and list addition run again.
        // The change event is tagged with this page's class.
        IRepository repository = Repository.getRepository(host, port, service);
        RepositoriesList.INSTANCE.add(repository);
        RepositoryEventProvider.fireChange(getClass());
        setRepository(repository);
    }

    /**
     * Sets the input of the tree
     * 
     * @param repository
     */
    public void setRepository(IRepository repository) {
        this.repository = repository;
        // A one-element array matches ContentProvider, which treats the input array as the roots,
        // so the repository itself is the single top node.
        this.treeViewer.setInput(new Object[] { repository });
        // Completeness is recomputed from whatever selection survives the new input.
        setPageComplete(getWorkspace() != null);
    }

    /**
     * Returns the selected workspace
     * 
     * @return IWorkspace
     */
    public IWorkspace getWorkspace() {
        IStructuredSelection structuredSelecion = (IStructuredSelection) this.treeViewer.getSelection();
        if (structuredSelecion.isEmpty()) {
            return null;
        }
        Object selection = structuredSelecion.getFirstElement();
        // Selecting the repository node or any non-workspace node gives null, which leaves the
        // page incomplete.
        if (selection instanceof IWorkspace) {
            return (IWorkspace) selection;
        } else {
            return null;
        }
    }

    /**
     * A content provider that uses the input array as the root elements
     */
    private class ContentProvider extends RepositoryContentProvider {

        /**
         * @see com.evrono.scm.views.RepositoryContentProvider#getElements(Object)
         */
        @Override
        public Object[] getElements(Object root) {
            // The input must be an Object[], otherwise this cast fails. Children below the roots
            // come from RepositoryContentProvider.
            return (Object[]) root;
        }
    }
}
