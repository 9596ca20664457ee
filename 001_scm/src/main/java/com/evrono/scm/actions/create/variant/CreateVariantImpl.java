/*
 * Workspace operation that turns each given workspace object into a variant in the named product
 * module under the given task. For each object it fires a before-hook that can skip the object. It
 * then calls the proxy's rtbCreateObjectVariant with the task number, the object's row identifier,
 * the module name and the check-out level, and fires the after-hook. It refetches the object, and
 * if its share status differs from the task's, runs ObjectChangeShareStatusImpl on it.
 * isSuccessful becomes true only when the loop ends without a cancel, a displayed error or an
 * exception, and a change event is fired in every case.
 */
package com.evrono.scm.actions.create.variant;

import com.evrono.scm.actions.workspaceobject.changesharestatus.ObjectChangeShareStatusImpl;
import com.evrono.scm.actions.workspaceobject.checkout.CheckOutLevel;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implementation to create object variants
 *
 */
class CreateVariantImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CreateVariantImpl.class);
    private ITask task;
    private String variantProductModuleName;
    private CheckOutLevel checkOutLevel;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Package-private flag read by CreateVariantDialog; stays false after a cancel, a displayed
     * server error or an exception.
     */
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param task
     * @param variantProductModuleName
     * @param checkOutLevel
     * @param workspaceObjects
     */
    CreateVariantImpl(ITask task, String variantProductModuleName, CheckOutLevel checkOutLevel,
            IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.variantProductModuleName = variantProductModuleName;
        this.checkOutLevel = checkOutLevel;
        this.workspaceObjects = workspaceObjects;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // One unit of work per object; each object reports its unit before it is processed.
        progressMonitor.beginTask("Creating variant", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // A cancel stops between objects, so objects already handled keep their variants.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                // When the before-hook returns true the object is skipped and the loop moves on to
                // the next one.
                if (!Hook.OBJECT_CREATE_VARIANT_BEFORE.fire(workspaceObject)) {
                    RepositoryEventProvider.clear(workspaceObject);
                    // The context is captured before the object is refetched, so the refetched
                    // object can be wrapped back into it for the share-status change.
                    IContext context = SCMContextReference.getContext(workspaceObject);
                    rtbObjectProxy rtbObjectProxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                    try {
                        int taskNumber = task.getProperty("task-num").toInt();
                        String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                        ErrorHolder errorHolder = new ErrorHolder();
                        LOGGER.fine("rtbObjectProxy.rtbCreateObjectVariant(" + taskNumber + "," + rowIdent + ","
                                + variantProductModuleName + ",)");
                        // Calls through the same proxies object are serialized by locking on it.
                        synchronized (workspaceObject.proxies()) {
                            rtbObjectProxy.rtbCreateObjectVariant(taskNumber, rowIdent, variantProductModuleName, "",
                                    checkOutLevel.name(), errorHolder);
                        }
                        // A displayed error ends the whole run, leaving the remaining objects
                        // untouched and isSuccessful false.
                        if (errorHolder.displayError("Roundtable - Create Variant")) {
                            return;
                        }
                        // Allow plugins to do stuff after the variant has been created
                        Hook.OBJECT_CREATE_VARIANT.fire(workspaceObject);
                        // Refetched so the share-status check below reads the object's state after
                        // the variant was created.
                        workspaceObject = RepositoryUtils.fetchWorkspaceObject(workspaceObject);
                        RepositoryEventProvider.clear(workspaceObject);
                        RepositoryEventProvider.clear(task);

                    } finally {
                        // The proxy is released even when the server call, the hook or the refetch
                        // throws.
                        rtbObjectProxy._release();
                    }
                    // Only objects whose share status now differs from the task's get a
                    // share-status change.
                    if (!workspaceObject.getProperty("share-status").valueEquals(
                            task.getProperty("share-status"))) {
                        workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, context);
                        ObjectChangeShareStatusImpl objectChangeShareStatusImpl = new ObjectChangeShareStatusImpl(task,
                                task.getShareStatus(), workspaceObject);
                        // Runs inside this operation, taking one unit of this monitor through a
                        // SubProgressMonitor.
                        objectChangeShareStatusImpl.execute(new SubProgressMonitor(progressMonitor, 1));
                    }
                }
            }
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            // Runs on success, cancel and failure alike, so listeners are notified whatever the
            // outcome.
            RepositoryEventProvider.fireChange(this.getClass());
        }
    }
}
