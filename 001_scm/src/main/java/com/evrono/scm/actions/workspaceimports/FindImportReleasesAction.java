/*
 * Shows the releases that can be imported into a workspace in the search view. The action is
 * offered only when the selected imports use the RELEASE filter. runAction collects the
 * repository, context and "wspace-id" value and starts ImportReleasesQuery in the background
 * through NewSearchUI. The query calls the import proxy, turns the returned result set into
 * Release objects, and passes them to setResults. Errors are logged as warnings, and the query
 * still returns OK.
 */
package com.evrono.scm.actions.workspaceimports;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.proxy.rtbImportProxy;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.impl.Release;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;
import com.evrono.scm.views.search.result.ReleaseSearchResult;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.NewSearchUI;

public class FindImportReleasesAction extends PluginAction {

    private IWorkspaceImports workspaceImports;

    public FindImportReleasesAction() {
        super(4);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        workspaceImports = (IWorkspaceImports) getAdaptedObject(IWorkspaceImports.class);
        if (workspaceImports == null) {
            return false;
        }
        // Only the RELEASE filter enables this action; FindImportTasksAction covers the TASK
        // filter.
        if (workspaceImports.getFilterType() == IWorkspaceImports.FilterType.RELEASE) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        ReleaseSearchResult releaseSearchResult = new ReleaseSearchResult();
        IRepository repository = workspaceImports.getRepository();
        IContext context = SCMContextReference.getContext(workspaceImports);
        // The ID is read once, when the action runs. The query keeps it for its label and its
        // server call.
        String workspaceID = workspaceImports.getProperty("wspace-id").toString();
        NewSearchUI.runQueryInBackground(new ImportReleasesQuery(releaseSearchResult, repository, context, workspaceID));
    }

    /**
     * A search job that holds the workspace ID and fills the search result with importable
     * releases.
     */
    private class ImportReleasesQuery extends SearchQuery {

        private String workspaceID;

        public ImportReleasesQuery(SearchResult searchResult, IRepository repository, IContext context, String workspaceID) {
            super(searchResult, repository, context);
            this.workspaceID = workspaceID;
            // The label names the workspace, for example "Importable Releases for " followed by
            // the ID.
            setLabel("Importable Releases for " + workspaceID);
        }

        @Override
        public IStatus run(IProgressMonitor progressMonitor) {
            progressMonitor.beginTask("Searching...", IProgressMonitor.UNKNOWN);
            try {
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                // The proxy comes from the repository's proxies, and the same proxies object is
                // locked around the call below.
                rtbImportProxy proxy = repository.proxies().createAO_rtbImportProxy();
                try {
                    FindImportReleasesAction.LOGGER.fine("rtbImportProxy.rtbGetImportableReleases(" + workspaceID + ")");
                    synchronized (repository.proxies()) {
                        proxy.rtbGetImportableReleases(new StringHolder(), 0, workspaceID, resultSetHolder);
                        // The conversion runs inside the lock, right after the call fills the
                        // holder, so the holder is read before any other proxy call can run.
                        setResults(repository.getArray(Release.class, resultSetHolder));
                    }
                } finally {
                    // Releasing the proxy in finally frees it whether the call or the conversion
                    // throws.
                    proxy._release();
                }
            } catch (Exception e) {
                // Failures are reported at WARNING level and are not passed on, so the search view
                // gets OK_STATUS even with no results.
                UIUtils.handle(FindImportReleasesAction.LOGGER, Level.WARNING, e);
            } finally {
                progressMonitor.done();
            }
            return Status.OK_STATUS;
        }
    }
}
