/*
 * Creates one repository object per ImportObject under the given task by calling
 * rtbGroupProxy.rtbCreateObject, then looks the new object up from the returned result set. Each
 * created object is wrapped with the task as context, its files are marked and open ones locked,
 * and centrally shared objects have their local content sent to the server and are unlocked.
 * Cancellation, a veto from the before-add hook, or an error reported by the call stops the whole
 * import. The finally block always ends the monitor and fires a change event for this class.
 */
package com.evrono.scm.views.imports;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbGroupProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.WorkspaceObject;
import com.evrono.scm.resource.ResourceLockManager;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Contains the implementation core of creating workspace objects
 */
class ImportImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ImportImpl.class);

    private ITask task;
    private ImportObject[] importObjects;
    /**
     * Stays false after cancellation, a hook veto, a reported error or an exception, because the
     * only assignment comes after the loop finishes.
     */
    boolean isSuccessful;

    /**
     * Constructor
     * 
     * @param task Which task the object(s) is being added to
     * @param importObjects The objects to add
     */
    ImportImpl(ITask task, ImportObject... importObjects) {
        this.task = task;
        this.importObjects = importObjects;
    }

    @Override
    public void execute(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask("Importing", importObjects.length);
        try {
            for (ImportObject importObject : importObjects) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(importObject.getObject());
                progressMonitor.worked(1);
                // A true return vetoes this object and ends the import, and objects already
                // created stay in place.
                if (Hook.OBJECT_ADD_BEFORE.fire(task, importObject.getObject())) {
                    return;
                }
                rtbGroupProxy proxy = task.proxies().createAO_rtbGroupProxy();
                try {
                    String wspaceId = task.getWorkspace().getProperty("wspace-id").toString();
                    int taskNum = task.getProperty("task-num").toInt();
                    String objectName = importObject.getObject();
                    // The type is always PCODE; only the subtype comes from the import object.
                    String objectType = ObjectType.PCODE.name();
                    String objectSubType = importObject.getSelectedSubtype();
                    String moduleName = importObject.getProductModule();
                    String group = importObject.getGroup();
                    String description = importObject.getDescription();
                    // Only alias or WRX objects send their path; for example, an alias object
                    // passes getPath(), while an object that is neither passes an empty string.
                    String aliasOrWrxPath = importObject.isAlias() | importObject.isWRX() ? importObject.getPath() : "";
                    ErrorHolder errorHolder = new ErrorHolder();
                    ResultSetHolder workspaceObjectHolder = new ResultSetHolder();
                    IWorkspaceObject workspaceObject = null;
                    LOGGER.fine("rtbGroupProxy.rtbCreateObject(" + wspaceId + "," + taskNum + "," + objectName + ","
                            + objectType + "," + objectSubType + "," + moduleName + "," + group + "," + description
                            + "," + aliasOrWrxPath + ")");
                    synchronized (task.proxies()) {
                        proxy.rtbCreateObject(wspaceId, taskNum, objectName, objectType, objectSubType, moduleName,
                                group, description, aliasOrWrxPath, errorHolder, workspaceObjectHolder);
                        // The lookup runs inside the same lock as the create call, before the
                        // error check.
                        workspaceObject = task.getRepository().get(WorkspaceObject.class, workspaceObjectHolder);
                    }
                    if (errorHolder.displayError("Roundtable - Create Object")) {
                        return;
                    }
                    workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, task);
                    ResourceManager.markFiles(workspaceObject);
                    ResourceManager.lockOpenFiles(workspaceObject);
                    // Central objects have their local content uploaded and are then unlocked
                    // through ResourceLockManager.
                    if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                        ResourceManager.sendLocalContentToServer(workspaceObject);
                        ResourceLockManager.unLock(workspaceObject);
                    }
                    RepositoryEventProvider.clear(workspaceObject);
                    RepositoryEventProvider.clear(task);
                    // OBJECT_ADD fires only after the files are handled and
                    // RepositoryEventProvider is cleared for both the object and the task.
                    Hook.OBJECT_ADD.fire(workspaceObject);
                } finally {
                    proxy._release();
                }
            }
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
