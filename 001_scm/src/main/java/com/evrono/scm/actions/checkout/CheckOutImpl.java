/*
 * Checks out a batch of workspace objects at one level for a task, inside a workspace-modifying
 * operation. For each object it fires a before hook, then checks for orphans with a repository
 * proxy, then checks integrity for PCODE and DOC objects, asking the user where needed. It then
 * calls the proxy's check-out, which returns table and blob holders. Those holders are streamed
 * part by part into the object's files. Objects with a CENTRAL share status are collected and
 * passed to BuildJob.build once the loop ends, even after a cancel, a break or an exception.
 */
package com.evrono.scm.actions.checkout;

import com.galletro.open4gl.BooleanHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.ui.dialog.MessageDialog;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * The check out implementation
 */
class CheckOutImpl
    extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = LoggerUtils.getLogger(CheckOutImpl.class.getName());

    /**
     * Working on behalf of the task
     */
    private ITask task;
    /**
     * The check out level
     */
    private CheckOutLevel checkOutLevel;
    /**
     * The workspace objects to work on
     */
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param task The task to work on behalf of
     * @param checkOutLevel The check out level
     * @param workspaceObjects The workspace objects
     */
    CheckOutImpl(ITask task, CheckOutLevel checkOutLevel, IWorkspaceObject... workspaceObjects)
    {
        this.task = task;
        this.checkOutLevel = checkOutLevel;
        this.workspaceObjects = workspaceObjects;
    }

    /**
     * Works through the objects in order. A continue skips only the current object, while a shown
     * check-out error or an exception ends the whole batch. Objects already handled stay checked
     * out.
     */
    @Override
    public void execute(IProgressMonitor monitor)
    {
        List<IWorkspaceObject> centralObjects = new ArrayList<IWorkspaceObject>();

        // The total equals the object count, and each object adds one unit before it is processed.
        // A skipped object still advances the bar, so three objects always give three units unless
        // the loop stops early.
        monitor.beginTask("Checking out", workspaceObjects.length);
        try
        {
            for (IWorkspaceObject workspaceObject : workspaceObjects)
            {
                // Cancellation is only checked between objects; an object already under way
                // finishes.
                if (monitor.isCanceled())
                {
                    break;
                }
                monitor.subTask(workspaceObject.getProperty("object").toString());
                monitor.worked(1);
                // When the before hook returns true, the object is skipped without creating a
                // proxy.
                if (!Hook.OBJECT_CHECK_OUT_BEFORE.fire(workspaceObject, checkOutLevel.name()))
                {
                    rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();

                    try
                    {
                        String fileRowId = workspaceObject.getProperty("RowIdent").toString();
                        ErrorHolder error = new ErrorHolder();

                        // Check orphan conditions
                        LOGGER.fine("rtbObjectProxy.rtbCheckObjectOrphans(" + fileRowId + ")");
                        // Every proxy call is synchronized on the object's shared proxies
                        // instance, so calls through it from other threads cannot interleave.
                        synchronized (workspaceObject.proxies())
                        {
                            proxy.rtbCheckObjectOrphans(fileRowId, error);
                        }
                        // The same error holder is reused for all three proxy calls. It is cleared
                        // before each later call so the next call starts with an empty holder.
                        if (error.isError())
                        {
                            // Without ORPHANS_ALLOWED the user is only told, and the object is
                            // skipped. The finally block still releases the proxy.
                            if (!task.getWorkspace().getUserPermissions().contains(UserPermission.ORPHANS_ALLOWED))
                            {
                                MessageDialog.openInformation(
                                    "Roundtable - Check Out",
                                    "Orphan conditions exist for \""
                                            + workspaceObject.getProperty("object").toString()
                                            + "\"\nYou do not have permission to create orphans.");
                                continue;
                            }
                            // Users with the permission may accept the orphan conditions.
                            // Declining skips only this object.
                            if (!PropertyDialog.openWarningConfirmation("Roundtable - Check Out",
                                "Orphan conditions exist for \""
                                        + workspaceObject.getProperty("object").toString() + "\"\n\nContinue?",
                                SCMPreference.ACTIONS_CHECK_OUT_ORPHAN_CHECK.getValue(workspaceObject)))
                            {
                                continue;
                            }
                        }

                        // Stays false unless a PCODE or DOC object fails the integrity check and
                        // the user picks the project copy. The value is passed to the check-out as
                        // the text "true" or "false".
                        boolean useOSCopy = false;
                        ObjectType objectType = workspaceObject.getObjectType();

                        if (objectType == ObjectType.PCODE || objectType == ObjectType.DOC)
                        {
                            error.setStringValue(null);
                            // Check object integrity
                            LOGGER.fine("rtbObjectProxy.rtbVerifyObjectIntegrity(" + fileRowId + ")");
                            synchronized (workspaceObject.proxies())
                            {
                                proxy.rtbVerifyObjectIntegrity(fileRowId, error);
                            }
                            if (error.isError())
                            {
                                // The dialog turns OK into OS_COPY_ID or REPO_COPY_ID depending on
                                // the radio button. Any other result, such as a cancel, reaches
                                // default and skips the object.
                                switch (CheckOutIntegrityCheckDialog.open(workspaceObject))
                                {
                                    case CheckOutIntegrityCheckDialog.OS_COPY_ID:
                                        useOSCopy = true;
                                        break;
                                    case CheckOutIntegrityCheckDialog.REPO_COPY_ID:
                                        useOSCopy = false;
                                        break;
                                    default:
                                        // This continue applies to the for loop, not the switch,
                                        // so the object is skipped.
                                        continue;
                                }
                            }
                        }
                        String checkOutLevelArg = checkOutLevel.name();
                        // The task's "task-num" property, read as an int, tells the check-out
                        // which task the work belongs to.
                        int taskNumberArg = task.getProperty("task-num").toInt();
                        String useOSCopyArg = String.valueOf(useOSCopy);
                        error.setStringValue(null);
                        ResultSetHolder newObjTableHolder = new ResultSetHolder();
                        ResultSetHolder newObjBlobHolder = new ResultSetHolder();
                        ObjectContentInputStream ocis = null;

                        LOGGER.fine("rtbObjectProxy.rtbCheckOutObject(" + fileRowId
                                + "," + checkOutLevelArg + "," + taskNumberArg
                                + ",,," + useOSCopyArg + ")");
                        synchronized (workspaceObject.proxies())
                        {
                            proxy.rtbCheckOutObject(fileRowId, checkOutLevelArg, taskNumberArg,
                                "", "", useOSCopyArg, new BooleanHolder(), error, newObjTableHolder,
                                newObjBlobHolder);
                            // The stream is built from the holders filled by the check-out call,
                            // still inside the lock.
                            ocis = new ObjectContentInputStream(newObjTableHolder, newObjBlobHolder);
                        }
                        // A shown error stops the whole batch rather than just this object.
                        // Central objects collected so far are still built in the outer finally.
                        if (error.displayError("Roundtable - Check Out"))
                        {
                            break;
                        }
                        // Refreshed before the files are written, so the object and its version
                        // reflect the new checked-out state.
                        workspaceObject.refresh();
                        workspaceObject.getVersion().refresh();
                        // Writes each content part into the object's files by part number, moving
                        // to the next part until none remain.
                        while (ocis.hasMoreParts())
                        {
                            ResourceManager.setFileContents(workspaceObject, ocis.getPartNumber(), ocis);
                            ocis.next();
                        }
                        Hook.OBJECT_CHECK_OUT.fire(workspaceObject);
                        // Only objects with a CENTRAL share status are queued for the build.
                        if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL)
                        {
                            centralObjects.add(workspaceObject);
                        }
                        // Run after each object that is checked out successfully.
                        RepositoryEventProvider.clear(task);
                    }
                    finally
                    {
                        // Releases the proxy on every path out of the try, including continue,
                        // break and exceptions.
                        proxy._release();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An exception ends the batch. It is reported through UIUtils, not thrown to the
            // caller.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
        finally
        {
            monitor.done();
            // Runs even after a cancel or an error, so objects already checked out are still
            // built. The list may be empty.
            BuildJob.build(centralObjects, true);
        }
    }
}
