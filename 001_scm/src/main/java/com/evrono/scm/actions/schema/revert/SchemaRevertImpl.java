/*
 * Runs the schema revert for one task through a server proxy while showing an indeterminate
 * progress task. It unloads the task's schema changes, optionally for one database object, and
 * refreshes the workspace and then the task on success. It always ends the progress and fires a
 * repository change event, whether the call succeeded, reported an error or threw.
 */
package com.evrono.scm.actions.schema.revert;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbSchemaLoadProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class SchemaRevertImpl implements IRunnableWithProgress {

    private static final Logger LOGGER = LoggerUtils.getLogger(SchemaRevertImpl.class);

    private ITask task;
    private IWorkspaceObject workspaceObject;

    SchemaRevertImpl(ITask task, IWorkspaceObject workspaceObject) {
        this.task = task;
        this.workspaceObject = workspaceObject;
    }

    @Override
    public void run(IProgressMonitor progressMonitor) throws InvocationTargetException, InterruptedException {
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask("Reverting WIP Schema");
        try {
            rtbSchemaLoadProxy schemaLoadProxy = task.proxies().createAO_rtbSchemaLoadProxy();
            try {
                int taskNumber = task.getProperty("task-num").toInt();
                // The database name comes from the object's "object" property, or is null when no
                // object was given.
                String pdbase = (workspaceObject == null) ? null : workspaceObject
                        .getProperty("object").toString();
                ErrorHolder errorHolder = new ErrorHolder();
                LOGGER.fine("rtbSchemaLoadProxy.rtbUnloadSchemaChanges(" + taskNumber + ")");
                // Calls through the task's shared proxies object are serialized on that object.
                synchronized (task.proxies()) {
                    schemaLoadProxy.rtbUnloadSchemaChanges(taskNumber, pdbase, errorHolder);
                }
                // A displayed error returns early and skips the refresh; the outer finally still
                // ends the progress and fires the change event.
                if (errorHolder.displayError("Roundtable - Unload Schema")) {
                    return;
                }
                // force refresh task and workspace here.
                task.getWorkspace().refresh();
                task.refresh();
            } finally {
                // The proxy is released even when the call or the refresh throws.
                schemaLoadProxy._release();
            }
        }
        catch (Exception e) {
            // Exceptions are reported here rather than wrapped in InvocationTargetException, so
            // callers of run never see them.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }

}
