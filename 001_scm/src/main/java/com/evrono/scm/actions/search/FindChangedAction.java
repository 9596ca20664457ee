/*
 * Menu action that runs a "Change Finder" search for a workspace, optionally narrowed to one
 * product, one product module or several modules. isValidSelection must run first: it fills the
 * workspace, product, module and modules fields that runAction later reads. runAction asks the
 * user to confirm, joins multiple module IDs into one comma-separated string and starts
 * FindChangedQuery in the background through the Eclipse search UI. The query calls
 * rtbFindChangedObjects on a workspace proxy, turns the returned result set into
 * WorkspaceObjectChange objects wrapped in the workspace's context, and publishes them as search
 * results.
 */
package com.evrono.scm.actions.search;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.impl.WorkspaceObjectChange;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;
import com.evrono.scm.views.search.result.WorkspaceObjectChangeSearchResult;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.NewSearchUI;

public class FindChangedAction extends PluginAction {

    /**
     * Written by isValidSelection on every selection check and read by runAction, so they always
     * reflect the last validated selection.
     */
    private IWorkspace workspace;
    private IProduct product;
    private IProductModule[] modules;
    private IProductModule module;

    public FindChangedAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        //
        // Selections can be a Workspace, or a Product, or a Product Module
        //
        workspace = (IWorkspace)getAdaptedObject(IWorkspace.class);
        if (workspace == null) {
            return false;
        }
        //
        // check the workspace has the proper user permission
        //
        if (!workspace.getUserPermissions().contains(UserPermission.CHANGE_FINDER)) {
            return false;
        }
        //
        // handle multiple selection
        //
        if (getStructuredSelection().size() > 1) {
            // With several elements selected, only the modules array is used; the single product
            // and module are cleared so stale values from an earlier selection cannot reach
            // runAction.
            product = null;
            module = null;
            modules = (IProductModule[])getAdaptedObjects(IProductModule.class);
            // The selection is valid only if at least one selected element adapts to a product
            // module.
            if (modules.length > 0) {
                return true;
            }
            return false;
        } else {
            // Cleared for a single selection so runAction does not join a module list left over
            // from an earlier multiple selection.
            modules = null;
        }
        //
        // Adapt the first element of the selection
        //
        module = (IProductModule)getAdaptedObject(IProductModule.class);
        // A module takes precedence: the product is looked up only when the first element is not a
        // module, so at most one of the two is non-null.
        product = module == null ? (IProduct)getAdaptedObject(IProduct.class) : null;
        if ((workspace == null) && (product == null) && (module == null)) {
            return false;
        }
        return true;
    }

    @Override
    protected void runAction() {
        SearchResult searchResult = new WorkspaceObjectChangeSearchResult();
        IRepository repository = workspace.getRepository();
        IContext context = SCMContextReference.getContext(workspace);
        String workspaceID = workspace.getProperty("wspace-id").toString();

        // Missing product or module IDs stay null here and are turned into empty strings by the
        // query constructor.
        String productID = product != null ? product.getProperty("product-id").toString() : null;
        String moduleID = module != null ? module.getProperty("pmod").toString() : null;
        // If the user declines, the action returns without starting any search.
        if (!PropertyDialog.openWarningConfirmation("Roundtable",
                "Do you want to run the Change Finder for the current selection(s)?")) {
            return;
        }
        // Multiple modules are sent as one comma-separated ID; for example, modules with "pmod"
        // values A, B and C give "A,B,C".
        if (modules != null) {
            moduleID = modules[0].getProperty("pmod").toString();
            for (int i = 1; i < modules.length; i++) {
                moduleID += ("," + modules[i].getProperty("pmod").toString());
            }
        }
        // The query runs in the background, so the user interface is not blocked while the server
        // searches.
        NewSearchUI.runQueryInBackground(new FindChangedQuery(searchResult, repository, context, workspaceID,
            productID, moduleID));
    }

    /**
     * @see com.evrono.scm.views.search.SearchQuery
     */
    private class FindChangedQuery extends SearchQuery {

        private final String workspaceID;
        private final String productID;
        private final String moduleID;

        public FindChangedQuery(SearchResult searchResult, IRepository repository, IContext context,
                String workspaceID, String productID, String moduleID) {
            super(searchResult, repository, context);
            this.workspaceID = workspaceID;
            // Null IDs are replaced by empty strings, so the server call never receives null for
            // product or module.
            this.productID = productID != null ? productID : "";
            this.moduleID = moduleID != null ? moduleID : "";
            setLabel("Changed Workspace Objects for " + workspaceID);
        }

        public IStatus run(IProgressMonitor progressMonitor) {
            progressMonitor.beginTask("Searching for changed Objects...", IProgressMonitor.UNKNOWN);
            try {
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                ErrorHolder errorHolder = new ErrorHolder();
                rtbWorkspaceProxy workspaceProxy = repository.proxies().createAO_rtbWorkspaceProxy();
                try {
                    LOGGER.fine("rtbImportProxy.rtbFindChangedObjects(" + workspaceID + ", " + productID + ", "
                            + moduleID + ")");
                    // The server call, error check and conversion all happen under the shared
                    // proxies lock, so the result set is read before another caller can use the
                    // proxies.
                    synchronized (repository.proxies()) {
                        workspaceProxy.rtbFindChangedObjects(workspaceID, productID, moduleID, errorHolder, resultSetHolder);
                        // The error check runs before the result set is converted, so results are
                        // published only after it returns normally.
                        errorHolder.doErrorCheck();
                        IWorkspaceObject[] repositoryObjects =
                            repository.getArray(WorkspaceObjectChange.class, resultSetHolder);
                        // Each object is wrapped with the context of the selected workspace before
                        // it reaches the search view.
                        repositoryObjects = SCMContextReference.wrap(IWorkspaceObject.class, repositoryObjects, context);
                        setResults(repositoryObjects);
                    }
                } finally {
                    // The proxy is released even when the call or conversion fails.
                    workspaceProxy._release();
                }
            } catch (Exception e) {
                // Failures are reported through UIUtils at WARNING level, and the query still
                // returns OK_STATUS.
                UIUtils.handle(LOGGER, Level.WARNING, e);
            } finally {
                progressMonitor.done();
            }
            return Status.OK_STATUS;
        }
    }
}
