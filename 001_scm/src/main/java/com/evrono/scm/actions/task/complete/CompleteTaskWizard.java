package com.evrono.scm.actions.task.complete;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.task.setactive.SetActiveTaskOperation;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.wizard.WizardWithSettings;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Defines the wizard used when completing a task.
 *
 */
class CompleteTaskWizard extends WizardWithSettings {

    /**
     * Defines the ID of this wizard
     */
    public static final String ID = CompleteTaskWizard.class.getName();

    private static final Logger LOGGER = LoggerUtils.getLogger(CompleteTaskWizard.class);

    private IProject project;
    private ITask task;

    /**
     * Constructs an instance of this class.
     *
     * @param project The associated project
     * @param task    The task being completed
     */
    CompleteTaskWizard(IProject project, ITask task) {
        super(SCMPlugin.getInstance());
        this.project = project;
        this.task = task;
        setWindowTitle("Roundtable - Complete Task - " + SCMUtils.getTaskText(task));
        setNeedsProgressMonitor(true);
    }

    /**
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {
        addPage(new CompleteTaskChecksWizardPage(task));
        addPage(new CompleteTaskCompileWizardPage(project, task));
    }

    /**
     * Invokes the wizard to complete the selected task.
     *
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        CompleteTaskWithProgress completeTaskWithProgress = new CompleteTaskWithProgress();
        try {
            getContainer().run(true, false, completeTaskWithProgress);
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        return completeTaskWithProgress.isSuccessful;
    }

    /**
     * Defines an operation to complete a task
     */
    private class CompleteTaskWithProgress extends WorkspaceModifyOperation {
        private boolean isSuccessful;

        /**
         * Completes the selected task
         *
         * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
         */
        public void execute(IProgressMonitor progressMonitor) {
            if (Hook.TASK_COMPLETE_BEFORE.fire(task)) {
                return;
            }
            try {
                IVersion[] versions = task.getVersions(false);
                progressMonitor.beginTask(null, versions.length);

                // Complete the task
                progressMonitor.subTask("Completing Task");
                rtbTaskProxy proxy = task.proxies().createAO_rtbTaskProxy();
                try {
                    int taskNumber = task.getProperty("task-num").toInt();
                    ErrorHolder errorHolder = new ErrorHolder();

                    // Complete the task
                    LOGGER.fine("rtbTaskProxy.rtbCompleteTask(" + taskNumber + ")");
                    synchronized (task.proxies()) {
                        proxy.rtbCompleteTask(taskNumber, errorHolder);
                    }
                    if (errorHolder.displayError("Roundtable - Complete Task")) {
                        return;
                    }
                    Hook.TASK_COMPLETE.fire(task);
                    // Delete the task and version folders for this task
                    if (!ResourceManager.isUseProjectRoot(project)) {
                        ResourceManager.deleteFolders(task);
                    }

                    // Update each source object
                    IWorkspace workspace = task.getWorkspace();
                    for (IVersion version : versions) {
                        // Update the progress monitor
                        progressMonitor.worked(1);

                        // Refresh the workspace object, if any,
                        // and the version
                        IWorkspaceObject object = RepositoryUtils.fetchWorkspaceObject(workspace, version);
                        if (object != null) {
                            object.refresh();
                        }
                        version.refresh();
                    }

                    // Was this task active
                    if (task.isActive()) {
                        // Deactivate this task
                        SetActiveTaskOperation.execute(task, false);
                    }

                    // Clear the repository events of the task's workspace
                    RepositoryEventProvider.clear(task.getWorkspace());
                } finally {
                    proxy._release();
                }

                isSuccessful = true;
            } catch (Exception e) {
                UIUtils.handle(LOGGER, Level.SEVERE, e);
            } finally {
                progressMonitor.done();
                // Fire a repository event for this job
                RepositoryEventProvider.fireChange(getClass());
            }
        }
    }
}
