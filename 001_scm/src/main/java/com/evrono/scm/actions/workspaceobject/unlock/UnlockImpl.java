/*
 * Force-unlocks each given workspace object through ResourceLockManager, showing the object's name
 * as a subtask and counting one unit of progress per object. Cancellation is checked before each
 * object, so objects handled earlier stay unlocked. The first exception stops the loop, leaving
 * later objects untouched, and is reported at SEVERE. The monitor is finished in every case.
 */
package com.evrono.scm.actions.workspaceobject.unlock;

import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceLockManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implementation of unlocking
 */
class UnlockImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(UnlockImpl.class);
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param workspaceObjects to unlock
     */
    UnlockImpl(IWorkspaceObject... workspaceObjects) {
        this.workspaceObjects = workspaceObjects;
    }

    /*
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor
     * )
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask("Unlocking", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty(
                        "object").toString());
                progressMonitor.worked(1);
                // Called for every object with no check in this class on its current lock state.
                ResourceLockManager.forceUnLock(workspaceObject);
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }
}
