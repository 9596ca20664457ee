/*
 * Collects search criteria in a two-column grid: repository, configuration (workspace), product
 * module, object type and object name. A caller passes a viewer selection to setSelection, which
 * logs in to the adapted repository if needed and then fills the workspace and product module
 * lists. The selection's other adapters then pick the workspace, product module, mode and object.
 * Version mode searches a product module and needs a logged-in repository, while current mode
 * searches a workspace. isValid reports whether the current mode has what it needs, and
 * getSearchConfiguration reads the widgets into a SearchConfiguration.
 */
package com.evrono.scm.views.search;

import com.evrono.scm.actions.login.LoginAction;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Display a control for accepting search criteria
 */
public class SearchControl extends Composite {

    private static final Logger LOGGER = LoggerUtils.getLogger(SearchControl.class.getName());

    private boolean isVersionMode;
    /**
     * Set when the selection adapts to a configuration, which keeps the workspace combo disabled
     * in either mode.
     */
    private boolean lockWorkspace;
    private IRepository repository;
    private Label workspaceLabel;
    private IWorkspace workspace;
    private Label repositoryLabel;
    private Combo workspaceCombo;
    private Label productModuleLabel;
    private Combo productModuleCombo;
    private Combo objectTypeCombo;
    private Text objectText;

    /**
     * Constructs the SearchControl
     * @param parent - the parent composite
     */
    public SearchControl(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(2, false));

        Label label = new Label(this, SWT.NONE);
        label.setText("Repository:");
        repositoryLabel = new Label(this, SWT.NONE);
        repositoryLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        workspaceLabel = new Label(this, SWT.NONE);
        workspaceLabel.setText("Configuration:");
        workspaceCombo = new Combo(this, SWT.READ_ONLY);
        workspaceCombo.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent evt) {
                // Each entry's text is also the data key for its workspace, stored by
                // setRepository.
                setWorkspace((IWorkspace) workspaceCombo.getData(workspaceCombo.getText()));
            }
        });

        productModuleLabel = new Label(this, SWT.NONE);
        productModuleLabel.setText("Product Module:");
        productModuleCombo = new Combo(this, SWT.READ_ONLY);

        label = new Label(this, SWT.NONE);
        label.setText("Object Type:");
        objectTypeCombo = new Combo(this, SWT.READ_ONLY);
        for (ObjectType objectType : ObjectType.values()) {
            objectTypeCombo.add(objectType.name());
        }
        // This works because the items were added in declaration order, so each item's index
        // equals its constant's ordinal.
        objectTypeCombo.select(ObjectType.PCODE.ordinal());

        label = new Label(this, SWT.NONE);
        label.setText("Object:");
        objectText = new Text(this, SWT.BORDER);
        objectText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The flag is still false here, so the control starts in current mode with the workspace
        // enabled and the product module disabled.
        setVersionMode(isVersionMode);
    }

    /**
     * Sets the version mode flag
     * @param isVersionMode - if true, set to version mode, otherwise set to
     *            search in current mode
     */
    public void setVersionMode(boolean isVersionMode) {
        this.isVersionMode = isVersionMode;
        workspaceLabel.setEnabled(!isVersionMode);
        // The workspace combo also stays disabled while the selection locks it to a configuration.
        workspaceCombo.setEnabled(!lockWorkspace && !isVersionMode);
        productModuleLabel.setEnabled(isVersionMode);
        productModuleCombo.setEnabled(isVersionMode);
    }

    /**
     * @return true if the control is in version mode, otherwise false
     */
    public boolean isVersionMode() {
        return isVersionMode;
    }

    /**
     * @return true if the control is valid, false otherwise
     */
    public boolean isValid() {
        // Version mode needs a repository with a live session, while current mode only needs a
        // chosen workspace.
        return isVersionMode ? (repository != null) && repository.getSession().isLoggedIn() : workspace != null;
    }

    /**
     * @return the Search Configuration
     */
    public SearchConfiguration getSearchConfiguration() {
        SearchConfiguration sc = new SearchConfiguration();
        sc.repository = repository;
        sc.workspace = workspace;
        // In current mode the workspace must be set, so isValid should be checked first. Version
        // mode passes the product module name instead of the workspace id.
        sc.other = isVersionMode ? productModuleCombo.getText() : workspace.getProperty("wspace-id").toString();
        sc.objectType = objectTypeCombo.getText();
        sc.object = objectText.getText();
        return sc;
    }

    /**
     * Sets the selection used to populate this control
     * @param selection - the selection
     */
    public void setSelection(ISelection selection) {
        if (!(selection instanceof IStructuredSelection)) {
            return;
        }
        Object object = ((IStructuredSelection) selection).getFirstElement();

        IRepository repository = (IRepository) PluginUtils.adapt(object, IRepository.class);
        if (repository == null) {
            return;
        }
        if (!repository.getSession().isLoggedIn()) {
            // Prompts for login. If the user is still not logged in afterwards, nothing in the
            // control changes.
            LoginAction.doLogin(repository);
            if (!repository.getSession().isLoggedIn()) {
                return;
            }
            // Fired only when this call performed the login.
            RepositoryEventProvider.fireChange(getClass());
        }
        setRepository(repository);

        IWorkspace workspace = (IWorkspace) PluginUtils.adapt(object, IWorkspace.class);
        if (workspace != null) {
            setWorkspace(workspace);
        }
        // Recomputed for every selection, and applied to the combo only by the final
        // setVersionMode call below.
        lockWorkspace = PluginUtils.adapt(object, IConfiguration.class) != null;
        IProductModule productModule = (IProductModule) PluginUtils.adapt(object, IProductModule.class);
        if (productModule != null) {
            setProductModule(productModule);
        }
        // A version switches to version mode and fills in the object type and name. A workspace
        // object is checked after it and switches back to current mode, so it wins if the element
        // adapts to both.
        IVersion version = (IVersion) PluginUtils.adapt(object, IVersion.class);
        if (version != null) {
            setVersion(version);
        }
        IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(object, IWorkspaceObject.class);
        if (workspaceObject != null) {
            setWorkspaceObject(workspaceObject);
        }
        // Reapplies enablement with the new lockWorkspace. A selection that adapts to neither a
        // version nor a workspace object keeps the previous mode.
        setVersionMode(isVersionMode);
    }

    /*
     * Sets the Repository
     */
    private void setRepository(IRepository repository) {
        this.repository = repository;
        repositoryLabel.setText(SCMUtils.getRepositoryText(repository));
        try {
            workspaceCombo.removeAll();
            for (IWorkspace workspace : repository.getWorkspaces()) {
                String text = workspace.getProperty("wspace-id").toString();
                workspaceCombo.add(text);
                // If two workspaces share an id, both entries map to the one added last.
                workspaceCombo.setData(text, workspace);
            }
            // Selecting the first workspace also refills the product module combo; with no
            // workspaces the workspace field and product modules are cleared.
            if (workspaceCombo.getItemCount() > 0) {
                workspaceCombo.select(0);
                setWorkspace((IWorkspace) workspaceCombo.getData(workspaceCombo.getText()));
            } else {
                this.workspace = null;
                productModuleCombo.removeAll();
            }
        } catch (Exception e) {
            // A failure leaves the workspace list partly filled, with the repository already
            // switched.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /*
     * Sets the Workspace
     */
    private void setWorkspace(IWorkspace workspace) {
        this.workspace = workspace;
        // On a read-only combo, setText takes effect only when the id matches an item, as it does
        // for workspaces listed by setRepository.
        workspaceCombo.setText(workspace.getProperty("wspace-id").toString());
        try {
            productModuleCombo.removeAll();
            // Only valid product modules are offered, and the first one becomes the default
            // choice.
            for (IWorkspaceProductModule workspaceProductModule : workspace.getValidWorkspaceProductModules()) {
                productModuleCombo.add(workspaceProductModule.getProperty("pmod").toString());
            }
            if (productModuleCombo.getItemCount() > 0) {
                productModuleCombo.select(0);
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /*
     * Sets the Workspace Object
     */
    private void setWorkspaceObject(IWorkspaceObject workspaceObject) {
        // The object itself is not used; only the mode changes.
        setVersionMode(false);
    }

    /*
     * Sets the Version
     */
    private void setVersion(IVersion version) {
        setVersionMode(true);
        objectTypeCombo.setText(version.getProperty("obj-type").toString());
        objectText.setText(version.getProperty("object").toString());
    }

    /*
     * Sets the Product Module
     */
    private void setProductModule(IProductModule productModule) {
        // On a read-only combo the text is set only if it names a listed module, so a module
        // missing from the workspace's valid list leaves the current choice in place.
        productModuleCombo.setText(productModule.getProperty("pmod").toString());
    }
}
