/*
 * Checks out each given lab object into a task at one check-out level, as a workspace-modifying
 * operation. execute walks the lab objects in order and, for each one, creates a proxy and runs an
 * orphan check gated by ORPHANS_ALLOWED or a confirmation. It then calls the check-out procedure,
 * marks the object's part files, unmarks the lab files and, for a central task, queues a
 * share-status change.
 */
package com.evrono.scm.actions.lab.checkout;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.actions.workspaceobject.changesharestatus.ObjectChangeShareStatusImpl;
import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.resource.ResourceManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implements the commands for checking out a ILab object
 * 
 * @see ILab
 */
class CheckOutImpl extends WorkspaceModifyOperation {

    /**
     * The Logger
     */
    private static final Logger LOGGER = LoggerUtils.getLogger(CheckOutImpl.class);
    /**
     * Holds the check out process
     */
    private static final String CHECK_OUT_PROCESS = "CheckoutLab";
    /**
     * Used to maintain the task in which the objects are checked out
     */
    private ITask task;
    /**
     * Used to maintain the check out level
     */
    private CheckOutLevel checkOutLevel;
    /**
     * Used to maintain the lab objects to check out
     */
    private ILab[] labObjects;

    /**
     * Constructor
     */
    CheckOutImpl(ITask task, CheckOutLevel checkOutLevel, ILab... labObjects) {
        // Stores the array reference as passed; an empty array gives a run with zero work that
        // only closes the monitor and fires the change event.
        this.task = task;
        this.checkOutLevel = checkOutLevel;
        this.labObjects = labObjects;
    }

    /**
     * 
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor monitor) {
        monitor.beginTask("Checking out", labObjects.length);
        try {
            for (ILab labObject : labObjects) {
                // Cancelling stops before the next object; objects already checked out stay
                // checked out, and the outer finally still closes the monitor and fires the change
                // event.
                if (monitor.isCanceled()) {
                    return;
                }
                IWorkspaceObject object = labObject.getWorkspaceObject();
                String objectName = labObject.getProperty("labObject").toString();
                monitor.subTask(objectName);
                monitor.worked(1);
                // A fresh proxy per object, released in the inner finally even when the orphan
                // check leads to continue or a check-out error leads to return.
                rtbObjectProxy proxy = object.proxies().createAO_rtbObjectProxy();
                try {
                    String repositoryId = labObject.getProperty("labObjectRowid").toString();
                    ErrorHolder eh = new ErrorHolder();
                    LOGGER.fine("rtbObjectProxy.rtbCheckObjectOrphans(" + repositoryId + ")");
                    // Calls through the proxies object are serialized by locking it, so two
                    // threads using the same proxies do not interleave their calls.
                    synchronized (object.proxies()) {
                        proxy.rtbCheckObjectOrphans(repositoryId, eh);
                    }
                    // An error from the orphan check means orphan conditions exist. Without
                    // ORPHANS_ALLOWED the object is skipped after an information dialog; otherwise
                    // the user must confirm, and declining skips only this object.
                    if (eh.isError()) {
                        if (!task.getWorkspace().getUserPermissions().contains(UserPermission.ORPHANS_ALLOWED)) {
                            MessageDialog.openInformation("Roundtable - Check Out", "Orphan conditions exist for \""
                                    + objectName + "\"\n" + "You do not have permission to create orphans.");
                            continue;
                        } else if (!PropertyDialog.openWarningConfirmation("Roundtable - Check Out",
                                "Orphan conditions exist for \"" + objectName + "\"\n\n" + "Continue?",
                                SCMPreference.ACTIONS_CHECK_OUT_ORPHAN_CHECK.getValue(object))) {
                            continue;
                        }
                    }
                    boolean isShareStatusCentral = true;
                    RepositoryEventProvider.clear(object);
                    String objectLevel = checkOutLevel.name();
                    int taskNumber = task.getProperty("task-num").toInt();
                    String notes = labObject.getProperty("upd-notes").toString();
                    String checkLocal = String.valueOf(isShareStatusCentral);
                    BooleanHolder checkStatusBH = new BooleanHolder();
                    // Resets the string left in the holder by the orphan check, so the
                    // displayError below reflects only the check-out call.
                    eh.setStringValue(null);
                    ResultSetHolder app1 = new ResultSetHolder();
                    ResultSetHolder app2 = new ResultSetHolder();
                    LOGGER.fine("rtbObjectProxy.rtbCheckOutObject(" + repositoryId + ","
                            + objectLevel + "," + taskNumber + "," + CHECK_OUT_PROCESS + "," + notes + "," + checkLocal
                            + ")");
                    synchronized (object.proxies()) {
                        proxy.rtbCheckOutObject(repositoryId, objectLevel, taskNumber, CHECK_OUT_PROCESS, notes, checkLocal,
                                checkStatusBH, eh, app1, app2);
                    }
                    // A check-out error is shown and ends the whole loop, not just this object,
                    // leaving later lab objects untouched.
                    if (eh.displayError("Roundtable - Check Out")) {
                        return;
                    }
                    // Mark the files of every part
                    for (int part = 1; part <= labObject.getPartCount(); part++) {
                        // Parts are numbered from 1 through getPartCount inclusive, so a count of
                        // 3 marks parts 1, 2 and 3; the WRX part has its own index and is marked
                        // separately.
                        ResourceManager.markFile(labObject.getPartFile(part), object, part);
                    }
                    if (labObject.hasWRXPart()) {
                        ResourceManager.markFile(labObject.getPartFile(IVersion.WRX_PART), object, IVersion.WRX_PART);
                    }
                    ResourceManager.unmarkLabFiles(labObject);
                    // Move the object to central lab if the task share status is central
                    if (task.getShareStatus() == ShareStatus.CENTRAL) {
                        // The share-status change is queued through asyncExec, so it may run after
                        // this loop and after monitor.done(); its errors are reported there and do
                        // not stop the check-out.
                        updateShareStatus(task, labObject, monitor);
                    }
                    // Refresh the objects
                    object.refresh();
                    object.getVersion().refresh();
                    RepositoryEventProvider.clear(object);
                    RepositoryEventProvider.clear(task);
                } finally {
                    proxy._release();
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop for the remaining objects and is reported at SEVERE
            // level instead of propagating out of execute.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            monitor.done();
            // Fired once per run, after the loop finishes, is cancelled or fails.
            RepositoryEventProvider.fireChange(getClass());
        }
    }

    /**
     * Updates the share status for the object and lab object
     * 
     * @param task the ITask
     * @param labObject the ILab
     * @param monitor the IProgressMonitor
     */
    private void updateShareStatus(final ITask task, ILab labObject, final IProgressMonitor monitor) throws Exception {
        final IWorkspaceObject[] objects = new IWorkspaceObject[] { labObject.getWorkspaceObject() };
        PluginUtils.asyncExec(new Runnable() {
            public void run() {
                try {
                    new ObjectChangeShareStatusImpl(task, ShareStatus.CENTRAL_LAB, objects).run(monitor);
                } catch (Exception e) {
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
            }
        });
    }
}
