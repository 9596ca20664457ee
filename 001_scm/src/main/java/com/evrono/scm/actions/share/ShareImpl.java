/*
 * Shares an array of workspace objects inside a workspace-modifying operation, reporting progress
 * for each object. The constructor stores the objects, and execute walks them in order and picks a
 * route by share status. GROUP objects get a status change under the session's active task, and
 * all others have their local content sent to the server. The first exception ends the whole run,
 * so later objects are left untouched.
 */
package com.evrono.scm.actions.share;

import com.evrono.scm.actions.changesharestatus.ObjectChangeShareStatusImpl;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * The <code>ShareImpl</code> represents the implementation responsible for changing the share status to shared
 */
public class ShareImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = Logger.getLogger(ShareImpl.class.getName());
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param workspaceObjects The objects whose share status are to be changed
     */
    public ShareImpl(IWorkspaceObject... workspaceObjects) {
        this.workspaceObjects = workspaceObjects;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // The total is one unit per object, so three objects make three units.
        progressMonitor.beginTask("Changing share status", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                // Cancelling stops before the next object, objects already handled stay shared,
                // and the finally block still closes the monitor.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                // The object's "object" property labels the step, and if it is null, toString
                // throws and the catch below ends the run.
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                /*
                 * If the object is shared via group, change its share status through ObjectChangeShareStatusImpl, otherwise send the local
                 * content to the server
                 */
                if (workspaceObject.getObjectShareStatus() == ShareStatus.GROUP) {
                    ITask task = workspaceObject.getRepository().getSession().getActiveTask();
                    ObjectChangeShareStatusImpl objectChangeShareStatusImpl = new ObjectChangeShareStatusImpl(task, ShareStatus.GROUP,
                            workspaceObject);
                    // The status change reports into a child monitor that is worth one unit of the
                    // parent's work.
                    objectChangeShareStatusImpl.run(new SubProgressMonitor(progressMonitor, 1));
                } else {
                    ResourceManager.sendLocalContentToServer(workspaceObject);
                }
            }
        } catch (Exception e) {
            // A failure is logged and shown to the user rather than rethrown, so the caller sees a
            // normal return.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        } finally {
            // This runs on success, cancel or failure, so the progress display is always closed.
            progressMonitor.done();
        }
    }
}
