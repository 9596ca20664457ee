/*
 * Reassigns versions to a task by setting each version's "task-num" to the task's number, read
 * once as an int, and then updating the version. Exceptions are passed to UIUtils.handle. The
 * finally block closes the monitor and fires a change event whatever happens.
 */
package com.evrono.scm.views.dnd.impl;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.event.RepositoryEventProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class ChangeTaskImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ChangeTaskImpl.class);
    private ITask task;
    private IVersion[] versions;

    public ChangeTaskImpl(ITask task, IVersion... versions) {
        this.task = task;
        this.versions = versions;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        try {
            progressMonitor.beginTask("Change Task", versions.length);
            RepositoryEventProvider.clear(task);
            int task_num = task.getProperty("task-num").toInt();
            for (IVersion version : versions) {
                if (progressMonitor.isCanceled()) {
                    break;
                }
                progressMonitor.subTask(version.getProperty("object").toString());
                progressMonitor.worked(1);
                RepositoryEventProvider.clear(version);
                // Clears the task the version currently belongs to before its task-num changes.
                // This way the old task, as well as the new one cleared before and after the loop,
                // goes through RepositoryEventProvider.clear.
                RepositoryEventProvider.clear(version.getTask());
                // The version is only updated here, not refreshed, unlike the objects in the
                // module and product operations.
                version.getProperty("task-num").set(task_num);
                version.update();
            }
            RepositoryEventProvider.clear(task);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
