/*
 * Changes the share status of each given workspace object, showing its name as a subtask and
 * counting one unit of progress per object. Objects currently at GROUP status go to
 * ObjectChangeShareStatusImpl, together with the active task and GROUP status, running under a
 * one-unit sub-monitor. Every other object has its local content sent to the server through
 * ResourceManager. The change event fires in the finally block, so it goes out after completion,
 * cancellation or an exception alike.
 */
package com.evrono.scm.actions.workspaceobject.share;

import com.evrono.scm.actions.workspaceobject.changesharestatus.ObjectChangeShareStatusImpl;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Operation for changing the share status of workspace objects
 */
public class ShareImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ShareImpl.class);
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param workspaceObjects to share
     */
    public ShareImpl(IWorkspaceObject... workspaceObjects) {
        // The varargs array is stored as given and iterated in order by execute.
        this.workspaceObjects = workspaceObjects;
    }

    /*
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor
     * )
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        progressMonitor.beginTask("Changing share status", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty(
                        "object").toString());
                progressMonitor.worked(1);
                if (workspaceObject.getObjectShareStatus() == ShareStatus.GROUP) {
                    // Resolved from each object itself rather than once for the whole run.
                    ITask task = SCMUtils.getActiveTask(workspaceObject);
                    ObjectChangeShareStatusImpl objectChangeShareStatus = new ObjectChangeShareStatusImpl(
                            task, ShareStatus.GROUP, workspaceObject);
                    objectChangeShareStatus.run(new SubProgressMonitor(progressMonitor, 1));
                } else {
                    ResourceManager.sendLocalContentToServer(workspaceObject);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, leaving remaining objects unchanged, and is reported at
            // SEVERE.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            // Fired whether the run finished, was cancelled or failed.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
