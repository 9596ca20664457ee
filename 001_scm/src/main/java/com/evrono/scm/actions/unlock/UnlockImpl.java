/*
 * Workspace-modify operation that force-unlocks a fixed array of workspace objects one at a time,
 * reporting progress per object. The array is captured at construction and read only in execute.
 */
package com.evrono.scm.actions.unlock;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceLockManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class UnlockImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(UnlockImpl.class.getName());
    private IWorkspaceObject[] workspaceObjects;

    UnlockImpl(IWorkspaceObject... workspaceObjects) {
        this.workspaceObjects = workspaceObjects;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // One unit of work per object, so the total matches the single worked(1) call made for
        // each loop pass.
        progressMonitor.beginTask("Unlocking", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // Cancelling stops before the next object; objects already unlocked stay unlocked,
                // and the finally block still ends the task.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                // An exception here ends the whole loop, so later objects stay locked; the catch
                // reports the error instead of rethrowing it.
                ResourceLockManager.forceUnLock(workspaceObject);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }
}
