/*
 * Deletes workspace objects one at a time on the server as a workspace-modifying operation, then
 * cleans up local state for each one. For each object, the chosen option (an OPTION ordinal stored
 * in the "OPTION" property) selects between removing the workspace schema and deleting or
 * reverting the object through proxy calls. After a successful server call, the object is dropped
 * from the repository map, the delete hook fires and local files are removed. Any version still
 * found in the workspace is queued for rebuild. The finally block always ends the progress, fires
 * a change event and builds the queued objects.
 */
package com.evrono.scm.actions.delete.object;

import com.galletro.open4gl.StringHolder;
import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.proxy.IContext;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.impl.WorkspaceObject;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class DeleteObjectImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(DeleteObjectImpl.class);

    /**
     * The ordinals of these constants are what the OPTION property stores; the delete option label
     * table lists its labels in the same order.
     */
    public enum OPTION {
        REVERT, REMOVE, REMOVE_SCHEMA
    }

    public static final String OPTION_PROPERTY = "OPTION";

    private ITask task;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Set only after every object has been processed without cancellation, a server error or an
     * exception.
     */
    boolean isSuccessful;

    DeleteObjectImpl(ITask task, IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.workspaceObjects = workspaceObjects;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        ArrayList<IWorkspaceObject> compileObjects = new ArrayList<IWorkspaceObject>();
        // One unit per object; progress is counted before the object is processed, so skipped
        // objects still advance it.
        progressMonitor.beginTask("Deleting", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // Cancelling returns at once and leaves isSuccessful false; the finally block
                // still builds the objects already queued.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                // A work-in-progress object is skipped, not deleted, when the user declines the
                // warning.
                if ((workspaceObject.getObjectStatus() == Status.WORK_IN_PROGRESS)
                    && (!PropertyDialog.openWarningConfirmation(
                        "Roundtable - Delete",
                        workspaceObject.getProperty("object").toString()
                            + " has status \"Work In Progress\". Deleting objects with status \"Work In Progress\" will cause you to lose any changes you made to them.\n\nContinue?",
                        SCMPreference.ACTIONS_DELETE_WIP_CHECK.getValue(workspaceObject)))) {
                    continue;
                }
                // Check for a veto
                if (Hook.OBJECT_DELETE_BEFORE.fire(workspaceObject)) {
                    continue;
                }
                // Clear old status events
                RepositoryEventProvider.clear(workspaceObject);

                rtbWorkspaceProxy workspaceProxy = null;
                rtbObjectProxy objectProxy = null;
                // For example, a value of 2 equals REMOVE_SCHEMA.ordinal(); any other value takes
                // the object-delete branch.
                int option = workspaceObject.getProperty(OPTION_PROPERTY).toInt();
                if (option == OPTION.REMOVE_SCHEMA.ordinal()) {
                    String workspaceID = workspaceObject.getProperty("wspace-id").toString();
                    ObjectResultSet resultSet = new ObjectResultSet(workspaceObject);
                    ErrorHolder errorHolder = new ErrorHolder();
                    workspaceProxy = workspaceObject.proxies().createAO_rtbWorkspaceProxy();
                    try {
                        LOGGER.fine("rtbWorkspaceProxy.rtbRemoveSchema(" + workspaceID + ",true,true)");
                        // Proxy calls are serialized on the shared proxies object, and each proxy
                        // is released in finally even if the call throws.
                        synchronized (workspaceObject.proxies()) {
                            workspaceProxy.rtbRemoveSchema(workspaceID, true, true, resultSet, errorHolder);
                        }
                    } finally {
                        workspaceProxy._release();
                    }
                    // On a reported error the whole run stops here, so later objects are left
                    // untouched and isSuccessful stays false.
                    if (errorHolder.displayError("Roundtable - Delete Schema")) {
                        return;
                    }
                } else {
                    String objectRowIdent = workspaceObject.getProperty("RowIdent")
                        .toString();
                    // Only REVERT.ordinal() sets the reverting flag; REMOVE deletes the object
                    // outright.
                    boolean reverting = (option == OPTION.REVERT.ordinal());
                    StringHolder fileList = new StringHolder();
                    ErrorHolder errorHolder = new ErrorHolder();
                    objectProxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                    try {
                        LOGGER.fine("rtbObjectProxy.rtbDeleteObject(" + objectRowIdent + "," + reverting + ")");
                        synchronized (workspaceObject.proxies()) {
                            objectProxy.rtbDeleteObject(objectRowIdent, reverting, fileList, errorHolder);
                        }
                    } finally {
                        objectProxy._release();
                    }
                    if (errorHolder.displayError("Roundtable - Delete")) {
                        return;
                    }
                }
                // Tell the workspace to remove the workspace object from its map.
                workspaceObject.getRepository().remove(WorkspaceObject.class, workspaceObject);
                // Tell everyone that WorkspaceObjects were removed from the workspace
                Hook.OBJECT_DELETE.fire(workspaceObject);
                // Delete the object's local files
                ResourceManager.deleteFiles(workspaceObject);
                // See if the object still exists in this workspace
                IContext context = SCMContextReference.getContext(workspaceObject);
                // If a version of the object still exists in the workspace after deletion, it is
                // rewrapped in the original context and queued for the rebuild in the finally
                // block.
                IWorkspaceObject fetchedObject = RepositoryUtils.fetchWorkspaceObject(workspaceObject);
                if (fetchedObject != null) {
                    fetchedObject = SCMContextReference.wrap(IWorkspaceObject.class, fetchedObject, context);
                    compileObjects.add(fetchedObject);
                }
                // Clear the status events since the object is removed from the workspace
                RepositoryEventProvider.clear(workspaceObject);
            }
            // Reached only when the loop completes, not on the early returns.
            RepositoryEventProvider.clear(task);
            isSuccessful = true;
        } catch (final Exception exception) {
            UIUtils.handle(LOGGER, Level.SEVERE, exception);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
            // Runs even after an error or cancellation, with whatever objects were queued before
            // that point.
            BuildJob.build(compileObjects, false);
        }
    }
}
