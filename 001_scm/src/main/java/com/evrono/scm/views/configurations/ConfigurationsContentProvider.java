/*
 * Supplies the tree for the configurations view, with a ConfigurationsList as root input whose
 * elements are configurations. Expanding a configuration opens or creates its workspace, then the
 * tree descends through workspace products, product modules, and the module's groups plus its
 * default group's objects, each child wrapped with its parent as context. inputChanged moves the
 * inherited login listener from the old list to the new one, so events flow from a configuration
 * session through Configuration and ConfigurationsList to this provider. On logging out, the
 * configuration's references are cleared and its node is collapsed and refreshed.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.eclipse.util.JavaUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.repository.login.LoginStatus;
import com.evrono.scm.repository.login.LoginStatusEvent;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.RepositoryContentProvider;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the content for the Configurations View
 */
public class ConfigurationsContentProvider extends RepositoryContentProvider {

    private static final Logger LOGGER = LoggerUtils.getLogger(ConfigurationsContentProvider.class);

    /**
     * Constructor
     */
    public ConfigurationsContentProvider() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        super.inputChanged(viewer, oldInput, newInput);
        if (oldInput != null) {
            // Both casts assume the input is a ConfigurationsList; any other non-null input throws
            // ClassCastException.
            ConfigurationsList configurationsList = (ConfigurationsList)oldInput;
            configurationsList.removeLoginStatusListener(this.loginStatusListener);
        }
        if (newInput != null) {
            ConfigurationsList configurationsList = (ConfigurationsList)newInput;
            configurationsList.addLoginStatusListener(this.loginStatusListener);
        }
    }

    /**
     * Configurations, products and modules report children without fetching anything, so their
     * nodes show as expandable even before a workspace is opened, and may turn out empty.
     */
    protected boolean hasChildrenFor(Object parent) throws Exception {
        if (parent instanceof IConfiguration || parent instanceof IWorkspaceProduct
            || parent instanceof IWorkspaceProductModule) {
            return true;
        }
        return super.hasChildrenFor(parent);
    }

    protected Object[] getChildrenFor(Object parent) {
        if (parent instanceof ConfigurationsList) {
            // The root list's elements are the top-level nodes.
            return ((ConfigurationsList)parent).toArray();
        }
        return super.getChildrenFor(parent);
    }

    protected Object[] getChildrenFor(IRepositoryObject repositoryObject) throws Exception {
        if (repositoryObject instanceof IConfiguration) {
            IConfiguration configuration = (IConfiguration)repositoryObject;
            // getWorkspace(true) may open or create the workspace just by expanding the node; the
            // result, wrapped with the configuration as context, then falls through to the
            // workspace branch below.
            repositoryObject = SCMContextReference.wrap(IWorkspace.class, configuration.getWorkspace(true), configuration);
        }
        // Each child is wrapped with its parent's context, so products, product modules, groups
        // and objects carry the configuration's project and workspace.
        if (repositoryObject instanceof IWorkspace) {
            IWorkspace workspace = (IWorkspace)repositoryObject;
            return SCMContextReference.wrap(workspace.getWorkspaceProducts(), workspace);
        }
        if (repositoryObject instanceof IWorkspaceProduct) {
            return SCMContextReference.wrap(((IWorkspaceProduct)repositoryObject).getWorkspaceProductModules(), repositoryObject);
        }
        if (repositoryObject instanceof IWorkspaceProductModule) {
            IWorkspaceProductModule productModule = (IWorkspaceProductModule)repositoryObject;
            ArrayList<Object> children = new ArrayList<Object>();
            JavaUtils.addAll(children, productModule.getWorkspaceGroups());
            // A module's named groups come first, followed by the default group's objects
            // flattened directly under the module, so the default group itself never appears as a
            // node.
            JavaUtils.addAll(children, productModule.getDefaultWorkspaceGroup().getWorkspaceObjects());
            return SCMContextReference.wrap(children.toArray(), repositoryObject);
        }
        return SCMContextReference.wrap(super.getChildrenFor(repositoryObject), repositoryObject);
    }

    public void loginStatusChanged(LoginStatusEvent evt) {
        if (evt.getLoginStatus() != LoginStatus.LOGGING_OUT) {
            return;
        }
        try {
            // Remove all the references from the configuration that is logging out
            IConfiguration configuration = (IConfiguration)evt.getSource();
            // The source is a configuration because Configuration re-sends session events with
            // itself as source; clearing references first lets the following refresh fetch
            // children again.
            configuration.clearReferences();
            // Without a tree viewer only the references are cleared and the view is left as is.
            if (!(this.viewer instanceof TreeViewer)) {
                return;
            }
            final TreeViewer treeViewer = (TreeViewer)this.viewer;
            // This refreshes and collapses all the nodes under this configuration
            treeViewer.collapseToLevel(configuration, TreeViewer.ALL_LEVELS);
            // Passing true also updates labels of the refreshed elements, not only their
            // structure.
            treeViewer.refresh(configuration, true);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }
}
