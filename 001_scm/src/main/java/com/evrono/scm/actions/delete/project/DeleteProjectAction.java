package com.evrono.scm.actions.delete.project;

import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.action.PluginAction;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.util.SCMContextReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Implements the Delete action for deleting a project
 * 
 * @see IConfiguration
 */
public class DeleteProjectAction extends PluginAction {

    public static final String ID = DeleteProjectAction.class.getName();

    public DeleteProjectAction() {
        super(4);
    }

    protected boolean isValidSelection() {
        if (getCastObject(IConfiguration.class) != null) {
            return true;
        }
        return false;

    }

    public void runAction() throws Exception {
        IProject project = SCMContextReference.getProject(getCastObject(IConfiguration.class));
        if (PropertyDialog.openWarningConfirmation(getShell(),
                "Roundtable - Delete Configuration",
                "Are you sure you want to delete " + project.getName() + "?",
                SCMPreference.ACTIONS_DELETE_PROJECT_CHECK.getValue())) {

            deleteProjectSafely(project);
        }
    }

    /**
     * Deletes the project with a retry mechanism to handle resource locking.
     * 
     * @param project the project to delete
     * @throws CoreException if deletion fails after all retries
     */
    private void deleteProjectSafely(IProject project) throws CoreException {
        final int maxRetries = 3;
        final long initialDelayMs = 200; // Start with 200ms delay
        CoreException lastException = null;
        long delayMs = initialDelayMs;

        // Runs maxRetries + 1 times: one first attempt and three retries, waiting 200, 400 and 800
        // ms between them.
        for (int i = 0; i <= maxRetries; i++) {
            try {
                // Refresh before deletion to ensure we have latest state
                project.refreshLocal(IResource.DEPTH_ONE, null);
                project.delete(true, null);
                return; // Success, exit
            } catch (CoreException e) {
                lastException = e;
                // No wait after the last attempt; the loop ends and the last failure is rethrown.
                if (i == maxRetries) {
                    break; // Final attempt failed
                }

                // Try to force resource cleanup
                try {
                    // Errors from this full-depth refresh are swallowed so the delete failure
                    // stays the one reported.
                    project.refreshLocal(IResource.DEPTH_INFINITE, null);
                } catch (CoreException ignored) {
                    // Ignore refresh errors during retry
                }

                // Wait before retry with exponential backoff
                try {
                    Thread.sleep(delayMs);
                    delayMs *= 2; // Double the delay for next retry
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    // On interrupt the flag is restored and the current delete failure is thrown
                    // at once, with no more attempts.
                    throw e;
                }
            }
        }

        // All retries failed, throw the last exception
        throw lastException;
    }

}
