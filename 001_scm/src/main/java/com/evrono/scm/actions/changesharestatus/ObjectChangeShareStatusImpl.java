/*
 * Changes each given workspace object's share status on the server through an exchange of up to
 * two rtbSetObjectShareStatus calls. The first call sends an empty phase and returns an action.
 * For "ok" or "fail" nothing more happens. For "get" the server's content is written locally, and
 * for "copy" or "put" the client's content is sent back; in these three cases a second call with
 * the action as the phase completes the change. Hooks fire before and after each object, objects
 * set to CENTRAL are collected, and the finally block always builds the collected objects. A
 * server error skips one object, while an exception ends the run.
 */
package com.evrono.scm.actions.changesharestatus;

import com.galletro.open4gl.InputResultSet;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.io.ObjectContentInputStream;
import com.evrono.scm.repository.io.ObjectContentResultSet;
import com.evrono.scm.resource.ResourceManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Does the majority of the work done by a share status change
 */
public class ObjectChangeShareStatusImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ObjectChangeShareStatusImpl.class.getName());
    /**
     * Action words exchanged with the server, used as the returned action and as the phase of the
     * second call.
     */
    private static final String OK = "ok";
    private static final String FAIL = "fail";
    private static final String COPY = "copy";
    private static final String GET = "get";
    private static final String PUT = "put";

    private ITask task;
    private ShareStatus shareStatus;
    private IWorkspaceObject[] workspaceObjects;

    public ObjectChangeShareStatusImpl(ITask task, ShareStatus shareStatus, IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.shareStatus = shareStatus;
        this.workspaceObjects = workspaceObjects;
    }

    public void execute(IProgressMonitor progressMonitor) {

        List<IWorkspaceObject> centralObjects = new ArrayList<IWorkspaceObject>();
        // One unit per object, counted before any hook or server skip.
        progressMonitor.beginTask("Changing share status", this.workspaceObjects.length);

        try {
            for (IWorkspaceObject workspaceObject : this.workspaceObjects) {
                // Stop if the user cancels
                if (progressMonitor.isCanceled()) {
                    // Cancelling stops the run; objects already changed keep their new status, and
                    // collected CENTRAL objects are still built in finally.
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);

                // Give the object hook a chance to cancel
                String[] otherInfo = new String[]
                {
                    this.shareStatus.getText(), workspaceObject.getWorkspaceGroup().getWorkspaceModule().getWorkspace()
                                .getProperty("wspace-path").toString()
                };
                // otherInfo carries the requested status text and the path of the object's
                // workspace, and it goes to both the before and after hooks; a true result from
                // the before hook skips this object.
                if (Hook.OBJECT_CHANGE_SHARE_STATUS_BEFORE.fire(workspaceObject, otherInfo)) {
                    continue;
                }

                // Change the share status on the server
                rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                try {
                    String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                    String newShareStatus = this.shareStatus.getText();
                    String action;
                    // An empty phase marks the first call; the second call sends the returned
                    // action as its phase.
                    String phase = "";
                    StringHolder actionHolder = new StringHolder();
                    ResultSetHolder textHolder = new ResultSetHolder();
                    ResultSetHolder binaryHolder = new ResultSetHolder();
                    ErrorHolder errorHolder = new ErrorHolder();
                    ObjectContentInputStream objectContentInputStream = null;

                    LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbSetObjectShareStatus(").append(rowIdent)
                                .append(",").append(newShareStatus).append(",,)").toString());
                    synchronized (workspaceObject.proxies()) {
                        proxy.rtbSetObjectShareStatus(rowIdent, newShareStatus, phase, "", actionHolder, textHolder, binaryHolder,
                                    errorHolder);
                        // The stream is built from the holders inside the lock, right after the
                        // first call fills them, and it is only read when the action is "get".
                        objectContentInputStream = new ObjectContentInputStream(textHolder, binaryHolder);
                    }

                    // Verify that an error didn't occur
                    if (errorHolder.displayError("Roundtable - Change Share Status")) {
                        // An error from the first call is shown and this object is skipped, while
                        // the remaining objects continue.
                        continue;
                    }

                    // check the action that the server wants us to do next
                    action = actionHolder.getStringValue();
                    // For "ok" or "fail" the exchange ends here and the object goes straight to
                    // the after hook; only get, copy and put lead to the second call.
                    if (!action.equals(OK) && !action.equals(FAIL)) {
                        try {
                            // Get the object content if requested
                            if (action.equals(GET)) {
                                workspaceObject.refresh();
                                // extract the resources from the binary input stream
                                while (objectContentInputStream.hasMoreParts()) {
                                    // extract the resource from the binary input stream
                                    ResourceManager.setFileContents(workspaceObject, objectContentInputStream.getPartNumber(),
                                                objectContentInputStream);
                                    // Each part is written under its part number, and the stream
                                    // then advances until no parts remain.
                                    objectContentInputStream.next();
                                }
                                // The holders are reset so the second call reports "ok" and
                                // carries no content back.
                                actionHolder.setValue(OK);
                                textHolder.setValue(null);
                                binaryHolder.setValue(null);
                                errorHolder.setValue(null);
                            }
                            // Send the object content if requested
                            if (action.equals(COPY) || action.equals(PUT)) {
                                // Element 0 goes into the text holder and element 1 into the
                                // binary holder for the second call.
                                InputResultSet[] inputResultSets = ObjectContentResultSet.getInputResultSets(workspaceObject);
                                actionHolder.setValue(OK);
                                textHolder.setResultSetValue(inputResultSets[0]);
                                binaryHolder.setResultSetValue(inputResultSets[1]);
                                errorHolder.setValue(null);
                            }
                        } catch (Exception e) {
                            // On a local failure the second call still happens, telling the server
                            // "fail" with the exception message under the same phase. The holders
                            // are then closed and the exception is rethrown, which ends the whole
                            // run.
                            actionHolder.setStringValue(FAIL);
                            textHolder.setValue(null);
                            binaryHolder.setValue(null);
                            errorHolder.setStringValue(e.getMessage());
                            LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbSetObjectShareStatus(").append(rowIdent)
                                        .append(",").append(this.shareStatus.getText()).append(",").append(action).append(",)")
                                        .toString());
                            synchronized (workspaceObject.proxies()) {
                                proxy.rtbSetObjectShareStatus(rowIdent, this.shareStatus.getText(), action, "", actionHolder,
                                            textHolder, binaryHolder, errorHolder);
                                close(textHolder, binaryHolder);
                            }
                            throw e;
                        }

                        LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbSetObjectShareStatus(").append(rowIdent)
                                    .append(",").append(this.shareStatus.getText()).append(",").append(action).append(",)")
                                    .toString());

                        synchronized (workspaceObject.proxies()) {
                            try {
                                // Second call: the phase names the action just done, and the
                                // holders carry this client's reply.
                                proxy.rtbSetObjectShareStatus(rowIdent, this.shareStatus.getText(), action, "", actionHolder,
                                            textHolder, binaryHolder, errorHolder);
                            } finally {
                                // Closing in finally releases any result sets left in the holders,
                                // even if the second call throws.
                                close(textHolder, binaryHolder);
                            }
                        }
                        if (errorHolder.displayError("Roundtable - Change Share Status")) {
                            // An error from the second call is shown and the object is skipped, so
                            // it gets no after hook and is not collected for CENTRAL.
                            continue;
                        }

                        // If the content was put on the server
                        if (action.equals(PUT)) {
                            // Delete any existing cached or WIP files for the workspace object
                            ResourceManager.deleteFiles(workspaceObject);
                        }
                    }

                    // Fire the hook
                    Hook.OBJECT_CHANGE_SHARE_STATUS.fire(workspaceObject, otherInfo);
                    // Only objects moved to CENTRAL are queued for the build in finally.
                    if (this.shareStatus == ShareStatus.CENTRAL) {
                        centralObjects.add(workspaceObject);
                    }
                    workspaceObject.refresh();
                    RepositoryEventProvider.clear(this.task);
                } finally {
                    // Runs on every path out of the per-object try, including continue after an
                    // error.
                    proxy._release();
                }
            }
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // The build runs even after an exception and covers only objects that reached the
            // after hook with a CENTRAL target.
            progressMonitor.done();
            // Kick off a build
            BuildJob.build(centralObjects, true);
        }
    }

    /**
     * Closes each holder's result set if one is present; a failure on one is logged as a warning
     * and does not stop the others.
     */
    private void close(ResultSetHolder... resultSetHolders) {
        for (ResultSetHolder resultSetHolder : resultSetHolders) {
            try {
                ResultSet resultSet = resultSetHolder.getResultSetValue();
                if (resultSet != null) {
                    resultSet.close();
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
    }
}
