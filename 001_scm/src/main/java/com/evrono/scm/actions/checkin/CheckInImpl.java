/*
 * Checks in each object in turn through the repository proxy, as a workspace modify operation that
 * reports one progress unit per object. A before-hook can skip an object; otherwise its RowIdent
 * and IsStoreFull flag go to rtbCheckInObject, then the after-hook fires, the object's local files
 * are deleted, the object is refreshed and the task's references are cleared. isSuccessful is set
 * only if the loop finishes; cancellation, a reported error or an exception leaves it false, while
 * objects already processed stay checked in.
 */
package com.evrono.scm.actions.checkin;

import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class CheckInImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = Logger.getLogger(CheckInImpl.class.getName());
    /**
     * Property key the dialog seeds and edits before this operation reads it.
     */
    public static final String IS_STORE_FULL = "IsStoreFull";
    private ITask task;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Package-visible so the dialog can read the outcome after running the operation.
     */
    boolean isSuccessful;

    CheckInImpl(ITask task, IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.workspaceObjects = workspaceObjects;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask("Checking in", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // Returning here still reaches the finally that calls done, and leaves
                // isSuccessful false.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                // Work is counted before the check-in, so progress reflects objects started, not
                // finished.
                progressMonitor.worked(1);
                // A true result from the before-hook skips this object without failing the
                // operation.
                if (Hook.OBJECT_CHECK_IN_BEFORE.fire(workspaceObject)) {
                    continue;
                }
                rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                try {
                    String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                    boolean isStoreFull = workspaceObject.getProperty(IS_STORE_FULL).toBoolean();
                    ErrorHolder errorHolder = new ErrorHolder();
                    LOGGER.fine(new StringBuilder("rtbObjectProxy.rtbCheckInObject(").append(rowIdent)
                            .append(",").append(isStoreFull).append(")").toString());
                    // Calls on the shared proxies object are serialized with any other code that
                    // locks on it.
                    synchronized (workspaceObject.proxies()) {
                        proxy.rtbCheckInObject(rowIdent, isStoreFull, errorHolder);
                    }
                    // A displayed error stops the remaining objects, so with three objects and an
                    // error on the second, the third is never attempted.
                    if (errorHolder.displayError("Roundtable - Check In")) {
                        return;
                    }
                    Hook.OBJECT_CHECK_IN.fire(workspaceObject);
                    ResourceManager.deleteFiles(workspaceObject);
                    workspaceObject.refresh();
                    task.clearReferences();
                } finally {
                    // Every created proxy is released, including after an error or an early
                    // return.
                    proxy._release();
                }
            }
            isSuccessful = true;
        } catch (Exception e) {
            // The exception is logged and shown to the user rather than rethrown, so the dialog
            // sees only isSuccessful false.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        } finally {
            progressMonitor.done();
        }
    }
}
