/*
 * Checks in workspace objects in two passes. Unless the workspace grants WIP_WARNING, each object
 * is first checked for dependencies on objects in work, and the user is asked to confirm. The
 * second pass calls rtbCheckInObject per object with its IsStoreFull flag, then deletes the local
 * files and refreshes the object. isSuccessful is set only when the second pass runs to its end,
 * and CheckInDialog reads it to decide whether to close.
 */
package com.evrono.scm.actions.workspaceobject.checkin;

import com.galletro.open4gl.BooleanHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.resource.ResourceManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implements the Check In action of the specified {@link IWorkspaceObject}s
 */
class CheckInImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CheckInImpl.class);

    /**
     * Property name whose value CheckInDialog sets in its constructor and edits in its table; it
     * is read for each object during check-in.
     */
    public static final String IS_STORE_FULL = "IsStoreFull";

    private ITask task;

    private IWorkspaceObject[] workspaceObjects;

    /**
     * Package-private so CheckInDialog can read it after run returns; it stays false on a declined
     * prompt, a cancellation, a shown error or an exception.
     */
    boolean isSuccessful;

    /**
     * Constructor
     *
     * @param task The parent {@link ITask}
     * @param workspaceObjects The {@link IWorkspaceObject}s to check in
     */
    CheckInImpl(ITask task, IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.workspaceObjects = workspaceObjects;
    }

    /**
     * The method that executes the check in action
     * 
     * @param progressMonitor The progress monitor for the operation
     */
    public void execute(IProgressMonitor progressMonitor) {
        try {
            // Holding WIP_WARNING skips the dependency check and its prompts entirely.
            if (!task.getWorkspace().getUserPermissions().contains(UserPermission.WIP_WARNING)) {
                for (IWorkspaceObject workspaceObject : workspaceObjects) {
                    rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                    try {
                        String guid = workspaceObject.getProperty("object-guid").toString();
                        BooleanHolder success = new BooleanHolder();
                        LOGGER.fine("rtbObjectProxy.rtbCheckObjectWIPDependencies(" + guid + ")");
                        synchronized (workspaceObject.proxies()) {
                            proxy.rtbCheckObjectWIPDependencies(guid, success);
                        }
                        // A false result skips the prompt; a true result shows the warning, and
                        // declining it returns from execute before any object is checked in.
                        if (!success.getBooleanValue()
                                || MessageDialog
                                        .openWarningConfirmation(
                                                "Roundtable - Check In",
                                                workspaceObject.getProperty("object").toString()
                                                        + " has dependencies on Objects that are currently WIP.\n\nContinue with check in?")) {
                            continue;
                        }
                        return;
                    } finally {
                        proxy._release();
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the dependency pass is reported, and the check-in pass below still
            // runs.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        progressMonitor.beginTask("Checking in", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                // A true result from the before-hook skips the object but does not stop the pass
                // or prevent isSuccessful from being set.
                if (!Hook.OBJECT_CHECK_IN_BEFORE.fire(workspaceObject)) {
                    rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                    try {
                        String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                        boolean isStoreFull = workspaceObject.getProperty(IS_STORE_FULL).toBoolean();
                        ErrorHolder errorHolder = new ErrorHolder();
                        LOGGER.fine("rtbObjectProxy.rtbCheckInObject(" + rowIdent + "," + isStoreFull + ")");
                        synchronized (workspaceObject.proxies()) {
                            proxy.rtbCheckInObject(rowIdent, isStoreFull, errorHolder);
                        }
                        // A shown error stops the whole pass, leaving later objects unprocessed
                        // and isSuccessful false; the finally blocks still release the proxy and
                        // end the monitor.
                        if (errorHolder.displayError("Roundtable - Check In")) {
                            return;
                        }
                        Hook.OBJECT_CHECK_IN.fire(workspaceObject);
                        // Local files are removed only after the server reports no error and the
                        // after-hook has fired.
                        ResourceManager.deleteFiles(workspaceObject);
                        workspaceObject.refresh();
                        RepositoryEventProvider.clear(task);
                    } finally {
                        proxy._release();
                    }
                }
            }
            // Reached only when every object was processed or skipped by the hook without
            // cancellation, error or exception.
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            // Fired on every exit from the second pass, including cancellation and errors, but not
            // when the dependency prompt is declined.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
