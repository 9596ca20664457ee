/*
 * Creates import filters for a workspace's imports from dropped releases or tasks. Each
 * constructor turns the items into candidate filters in a map keyed by all four filter ids, so
 * duplicates in the drop collapse. execute first removes keys that match filters the imports
 * already hold, then adds each remaining candidate and clears it through RepositoryEventProvider.
 * Constructor errors propagate, while errors in execute go to UIUtils.handle. The monitor is
 * closed and a change event fired in all cases.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IRelease;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceImportFilter;
import com.evrono.scm.repository.IWorkspaceImports;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.WorkspaceImportFilter;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class WorkspaceImportFilterImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(WorkspaceImportFilterImpl.class);
    private IWorkspaceImports workspaceImports;
    /**
     * Candidates keyed by getHashString. The constructors fill it, and execute trims this same
     * field by removing matches.
     */
    private HashMap<String, CreateWorkspaceImportFilter> map = new HashMap<String, CreateWorkspaceImportFilter>();

    public WorkspaceImportFilterImpl(IWorkspaceImports workspaceImports, IRelease... releases) throws Exception {
        this.workspaceImports = workspaceImports;
        for (IRelease release : releases) {
            addToMap(new CreateWorkspaceImportFilter(workspaceImports, release));
        }
    }

    public WorkspaceImportFilterImpl(IWorkspaceImports workspaceImports, ITask... tasks) throws Exception {
        this.workspaceImports = workspaceImports;
        for (ITask task : tasks) {
            addToMap(new CreateWorkspaceImportFilter(workspaceImports, task));
        }
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            // Skip filters that already exist.
            for (IWorkspaceImportFilter workspaceImportFilter : workspaceImports.getWorkspaceImportFilters()) {
                // Existing filters are read when execute runs, not at construction, so filters
                // added in between are also skipped.
                removeFromMap(workspaceImportFilter);
            }
            // beginTask comes after trimming so the total equals the number of filters actually
            // created. If all of them already exist, the total is zero and nothing is added.
            progressMonitor.beginTask("Creating Import Filters", map.size());
            for (CreateWorkspaceImportFilter createWorkspaceImportFilter : map.values()) {
                createWorkspaceImportFilter.add();
                // Cleared right after each add, before the next candidate. A failing add stops the
                // loop, and filters created before it are not undone here.
                RepositoryEventProvider.clear(createWorkspaceImportFilter);
                progressMonitor.worked(1);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    private class CreateWorkspaceImportFilter extends WorkspaceImportFilter {

        /**
         * Release candidate: src-wspace-id is the release's workspace and release-num identifies
         * the release. task-num is not set here.
         */
        public CreateWorkspaceImportFilter(IWorkspaceImports workspaceImports, IRelease release) throws Exception {
            setRepository(workspaceImports.getRepository());
            createData();
            getProperty("wspace-id").set(workspaceImports.getProperty("wspace-id"));
            getProperty("src-wspace-id").set(release.getProperty("wspace-id"));
            getProperty("release-num").set(release.getProperty("release-num"));
        }

        /**
         * Task candidate, the mirror case: task-num is set and release-num is not.
         */
        public CreateWorkspaceImportFilter(IWorkspaceImports workspaceImports, ITask task) throws Exception {
            setRepository(workspaceImports.getRepository());
            createData();
            getProperty("wspace-id").set(workspaceImports.getProperty("wspace-id"));
            getProperty("src-wspace-id").set(task.getProperty("wspace-id"));
            getProperty("task-num").set(task.getProperty("task-num"));
        }

        // Intentionally does nothing.
        @Override
        public void update() {
        }
    }

    private void addToMap(CreateWorkspaceImportFilter createWorkspaceImportFilter) {
        map.put(getHashString(createWorkspaceImportFilter), createWorkspaceImportFilter);
    }

    private void removeFromMap(IWorkspaceImportFilter workspaceImportFilter) {
        String hashString = getHashString(workspaceImportFilter);
        // Existing filters with no matching candidate are ignored.
        if (map.containsKey(hashString)) {
            map.remove(hashString);
        }
    }

    /**
     * Joins wspace-id, src-wspace-id, task-num and release-num with colons. Both number fields are
     * needed because a release candidate sets only release-num and a task candidate only task-num,
     * so those fields are what tell a release and a task from the same source workspace apart.
     */
    private static String getHashString(IWorkspaceImportFilter workspaceImportFilter) {
        StringBuffer sb = new StringBuffer();
        sb.append(workspaceImportFilter.getProperty("wspace-id").toString());
        sb.append(":");
        sb.append(workspaceImportFilter.getProperty("src-wspace-id").toString());
        sb.append(":");
        sb.append(workspaceImportFilter.getProperty("task-num").toString());
        sb.append(":");
        sb.append(workspaceImportFilter.getProperty("release-num").toString());
        return sb.toString();
    }
}
