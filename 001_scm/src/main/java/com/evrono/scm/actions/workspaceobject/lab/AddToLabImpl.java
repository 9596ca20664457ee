/*
 * Adds each given workspace object to a task's lab through the lab proxy, then writes the returned
 * content parts into files under the task's folder and marks them as lab files. For each object,
 * rtbAddLabObject runs first, and only if it reports no error are its two result sets turned into
 * a content stream and the lab record fetched with rtbGetLabObject. Both calls run under a lock on
 * the object's proxies. After the loop the task's entries in RepositoryEventProvider are cleared
 * and a change event fires. Cancellation, a displayed error or a missing task folder ends the run
 * early and skips those events.
 */
package com.evrono.scm.actions.workspaceobject.lab;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.proxy.rtbLabProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.Lab;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.resource.ResourceManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implementation of adding repository objects to the lab
 */
class AddToLabImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(AddToLabImpl.class);
    private ITask task;
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     * 
     * @param task the task to add objects to
     * @param workspaceObjects to add to the lab
     */
    AddToLabImpl(ITask task, IWorkspaceObject... workspaceObjects) {
        // The varargs array is stored as given and iterated in order by execute.
        this.task = task;
        this.workspaceObjects = workspaceObjects;
    }

    /*
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // Total work is the object count, and each object reports its single unit before any proxy
        // call.
        progressMonitor.beginTask("Adding to lab", workspaceObjects.length);
        try {
            // Declared ahead of the loop and reassigned per object; each iteration's finally
            // closes it when non-null.
            ObjectContentInputStream content = null;
            // Read once and sent with every proxy call in the run.
            String taskGuid = task.getPropertyValue("task-guid").toString();
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty(
                        "object").toString());
                progressMonitor.worked(1);
                // A new proxy per object, released in the finally block even on error or early
                // return.
                rtbLabProxy proxy = workspaceObject.proxies().createAO_rtbLabProxy();
                try {
                    String objectGuid = workspaceObject.getObjectGuid();
                    ErrorHolder errorHolder = new ErrorHolder();
                    errorHolder.setStringValue(null);
                    // eSetHolder and bSetHolder receive the two result sets of rtbAddLabObject
                    // that together feed the content stream; lSetHolder receives the lab record
                    // from rtbGetLabObject.
                    ResultSetHolder eSetHolder = new ResultSetHolder();
                    ResultSetHolder bSetHolder = new ResultSetHolder();
                    ResultSetHolder lSetHolder = new ResultSetHolder();

                    ILab labObject = null;

                    LOGGER.fine("rtbLabProxy.rtbAddLabObject(" + taskGuid + "," + objectGuid + ")");

                    // The add, the fetch and the repository lookup all run while holding the
                    // proxies lock, so other code synchronized on it cannot run calls between
                    // them.
                    synchronized (workspaceObject.proxies()) {
                        proxy.rtbAddLabObject(taskGuid, objectGuid, errorHolder, eSetHolder,
                                bSetHolder);
                        if (!errorHolder.isError()) {
                            content = new ObjectContentInputStream(eSetHolder, bSetHolder);
                            proxy.rtbGetLabObject(taskGuid, objectGuid, lSetHolder);
                            labObject = workspaceObject.getRepository().get(Lab.class, lSetHolder);
                        }
                    }
                    // When displayError returns true the method returns at once, skipping later
                    // objects and the closing events; the finally blocks still release the proxy
                    // and finish the monitor.
                    if (errorHolder.displayError("Roundtable - Add to Lab")) {
                        return;
                    }
                    // The object and its version are refreshed after a successful add, before any
                    // content is written to files.
                    workspaceObject.refresh();
                    workspaceObject.getVersion().refresh();
                    // Walks the stream part by part: the current part number selects which object
                    // part's file receives the content, and next advances to the following part.
                    while (content.hasMoreParts()) {
                        int partNumber = content.getPartNumber();
                        // Looked up for each part with creation allowed; a null result ends the
                        // whole run without firing events.
                        IContainer taskFolder = ResourceManager.getFolder(task, true);
                        if (taskFolder == null) {
                            return;
                        }
                        IFile file = ResourceManager.getFile(taskFolder, workspaceObject
                                .getPart(partNumber));
                        // An existing file is overwritten; otherwise a folder parent is created
                        // first, then the file is created from the stream.
                        if (file.exists()) {
                            file.setContents(content, true, true, null);
                        } else {
                            if (file.getParent() instanceof IFolder) {
                                ResourceManager.createFolder((IFolder) file.getParent());
                            }
                            file.create(content, true, null);
                        }
                        // The lab record is tagged with the task number before it is linked to the
                        // file for this part.
                        labObject.setPropertyValue("labTask", task
                                .getPropertyValue("task-num"));
                        ResourceManager.markLabFile(file, labObject, partNumber);
                        content.next();
                    }
                } finally {
                    proxy._release();
                    if (content != null) {
                        content.close();
                    }
                }
            }
            // Reached only when every object was processed without an early return.
            RepositoryEventProvider.clear(task);
            RepositoryEventProvider.fireChange(getClass());
        } catch (Exception e) {
            // Any exception stops the loop and is reported at SEVERE, and the monitor is still
            // finished below.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
        }
    }
}
