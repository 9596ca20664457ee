/*
 * Action that, for a selected task, searches for the workspace objects the task depends on.
 * isValidSelection stores the adapted task, and runAction uses it to get the repository and
 * context and to start FindDependenciesQuery in the background. The query reads the task's
 * "task-num" and calls rtbGetTaskDependencies on a task proxy under the repository proxies lock.
 * It then turns the result set into WorkspaceObjectChange objects wrapped in the task's context
 * and publishes them.
 */
package com.evrono.scm.actions.search;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.IProduct;
import com.evrono.scm.repository.IProductModule;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.WorkspaceObjectChange;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.search.SearchQuery;
import com.evrono.scm.views.search.SearchResult;
import com.evrono.scm.views.search.result.WorkspaceObjectSearchResult;

import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.NewSearchUI;

public class FindDependenciesAction extends PluginAction {

    private ITask task;
    private IProduct product;
    private IProductModule[] modules;
    private IProductModule module;

    public FindDependenciesAction() {
        super(2);
    }

    @Override
    protected boolean isValidSelection() throws Exception {
        //
        // Selections should be a task.
        //
        task = (ITask)getAdaptedObject(ITask.class);
        if (task != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void runAction() {
        SearchResult searchResult = new WorkspaceObjectSearchResult();
        IRepository repository = task.getRepository();
        // Results are wrapped in the context of the selected task, which the query then reuses.
        IContext context = SCMContextReference.getContext(task);
        NewSearchUI.runQueryInBackground(new FindDependenciesQuery(searchResult, repository, context, task));
    }

    /**
     * @see com.evrono.scm.views.search.SearchQuery
     */
    private class FindDependenciesQuery extends SearchQuery {

        /**
         * The query keeps its own task so that a later selection check, which overwrites the
         * action's task field, cannot change a running query.
         */
        private final ITask task;

        public FindDependenciesQuery(SearchResult searchResult, IRepository repository, IContext context, ITask task) {
            super(searchResult, repository, context);
            this.task = task;
            // The label shows the task's "summary" value in the search view.
            setLabel("Dependencies for " + task.getProperty("summary").getValue());
        }

        public IStatus run(IProgressMonitor progressMonitor) {
            progressMonitor.beginTask("Searching for task dependencies...", IProgressMonitor.UNKNOWN);
            try {
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                rtbTaskProxy taskProxy = repository.proxies().createAO_rtbTaskProxy();
                try {
                    // The task number read as an int is the only key sent to the server.
                    int taskId = task.getProperty("task-num").toInt();
                    LOGGER.fine("rtbTaskProxy.rtbGetTaskDependencies(" + taskId + ")");
                    // Holding the shared proxies lock keeps this call and the reading of its
                    // result set from interleaving with other calls on the same proxies.
                    synchronized (repository.proxies()) {
                        taskProxy.rtbGetTaskDependencies(taskId, resultSetHolder);
                        IWorkspaceObject[] repositoryObjects =
                            repository.getArray(WorkspaceObjectChange.class, resultSetHolder);
                        repositoryObjects = SCMContextReference.wrap(IWorkspaceObject.class, repositoryObjects, context);
                        setResults(repositoryObjects);
                    }
                } finally {
                    // The task proxy is released even when the call or conversion fails.
                    taskProxy._release();
                }
            } catch (Exception e) {
                // Unlike the change finder, no ErrorHolder is checked here; any exception is
                // reported at WARNING level and the query still returns OK_STATUS.
                UIUtils.handle(LOGGER, Level.WARNING, e);
            } finally {
                progressMonitor.done();
            }
            return Status.OK_STATUS;
        }
    }
}
