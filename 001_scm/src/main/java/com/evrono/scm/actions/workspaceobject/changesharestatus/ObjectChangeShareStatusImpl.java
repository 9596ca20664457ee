/*
 * Changes the share status of each given workspace object through its object proxy, moving file
 * content between the local workspace and the server when the server asks for it. execute walks
 * the objects in order. A before-hook may skip an object; otherwise rtbSetObjectShareStatus is
 * called once to learn the transfer action. For "get" the returned parts are written to local
 * files, for "copy" or "put" local content is packed into result sets, and a second call with that
 * action closes the handshake. Proxy calls run while holding the lock on the object's proxies()
 * instance, and the objects collected for building are built once the loop ends, even after
 * cancellation or an error.
 */
package com.evrono.scm.actions.workspaceobject.changesharestatus;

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

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Implements the Change Share Status action of the specified {@link IWorkspaceObject}s
 */
public class ObjectChangeShareStatusImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(ObjectChangeShareStatusImpl.class);

    /**
     * Action values the server returns in actionHolder: "ok" and "fail" need no transfer, "get"
     * sends content to write locally, and "copy" and "put" require the local content to be sent
     * back; after a successful "put" the local files are also deleted.
     */
    private static final String OK = "ok";
    private static final String FAIL = "fail";
    private static final String COPY = "copy";
    private static final String GET = "get";
    private static final String PUT = "put";

    private ITask task;
    private ShareStatus shareStatus;
    private IWorkspaceObject[] workspaceObjects;

    /**
     * Constructor
     *
     * @param task The parent {@link ITask}
     * @param shareStatus The new ShareStatus
     * @param workspaceObjects The {@link IWorkspaceObject}s to change the share status of
     */
    public ObjectChangeShareStatusImpl(ITask task, ShareStatus shareStatus, IWorkspaceObject... workspaceObjects) {
        this.task = task;
        this.shareStatus = shareStatus;
        this.workspaceObjects = workspaceObjects;
    }

    /**
     * The method that executes the change share status
     * 
     * @param progressMonitor The progress monitor for the operation
     */
    public void execute(IProgressMonitor progressMonitor) {
        ArrayList<IWorkspaceObject> compileObjects = new ArrayList<IWorkspaceObject>();
        // Total work equals the number of objects, and each object ticks one unit before it is
        // processed, so objects skipped by the hook or by an error still advance the bar.
        progressMonitor.beginTask("Changing share status", workspaceObjects.length);
        try {
            for (IWorkspaceObject workspaceObject : workspaceObjects) {
                if (progressMonitor.isCanceled()) {
                    // Returning here still runs the outer finally, so objects already collected
                    // are built and the change event is fired.
                    return;
                }
                progressMonitor.subTask(workspaceObject.getProperty("object").toString());
                progressMonitor.worked(1);
                String rcodeFiles = null;
                // Passed unchanged to both the before and after hooks: index 0 is the new status
                // text and index 1 is the workspace path.
                String[] otherInfo = new String[2];
                otherInfo[0] = shareStatus.getText();
                otherInfo[1] = workspaceObject.getWorkspace().getProperty("wspace-path").toString();
                // A true result from the before-hook skips the object entirely: no proxy is
                // created, the after-hook does not fire and the object is not built.
                if (!Hook.OBJECT_CHANGE_SHARE_STATUS_BEFORE.fire(workspaceObject, otherInfo)) {
                    // The proxy is per object and is released in the inner finally even when the
                    // loop continues to the next object.
                    rtbObjectProxy proxy = workspaceObject.proxies().createAO_rtbObjectProxy();
                    ObjectContentInputStream objectContentInputStream = null;
                    try {
                        String rowIdent = workspaceObject.getProperty("RowIdent").toString();
                        String newShareStatus = shareStatus.getText();
                        StringHolder actionHolder = new StringHolder();
                        ResultSetHolder textHolder = new ResultSetHolder();
                        ResultSetHolder binaryHolder = new ResultSetHolder();
                        ErrorHolder errorHolder = new ErrorHolder();
                        LOGGER.fine("rtbObjectProxy.rtbSetObjectShareStatus(" + rowIdent + "," + newShareStatus + ",,)");
                        // Locking on the shared proxies() instance serializes these proxy calls
                        // with any other code that locks the same instance.
                        synchronized (workspaceObject.proxies()) {
                            if (shareStatus.equals(ShareStatus.CENTRAL)) {
                                // Capture the rcode filenames before changing
                                // the share status to central - the local
                                // rcode files need deletion on successful put
                                StringHolder objBinFiles = new StringHolder();
                                LOGGER.fine("rtbObjectProxy.rtbGetObjectRcodeFilenames(" + rowIdent + ",)");
                                proxy.rtbGetObjectRcodeFilenames(rowIdent, objBinFiles);
                                rcodeFiles = objBinFiles.getStringValue();
                            }
                            // invoke the rtbSetObjectShareStatus method
                            proxy.rtbSetObjectShareStatus(rowIdent, newShareStatus, "", "", actionHolder, textHolder,
                                    binaryHolder, errorHolder);
                            // When an error was shown, continue moves to the next object; the
                            // finally still releases the proxy, and the stream is still null here
                            // so nothing is closed.
                            if (errorHolder.displayError("Roundtable - Change Share Status")) {
                                continue;
                            }
                            // Wraps the two returned result sets so the content can be read part
                            // by part by the get branch below.
                            objectContentInputStream = new ObjectContentInputStream(textHolder, binaryHolder);
                        }

                        final String action = actionHolder.getStringValue();

                        // For ok or fail the second call and the file cleanup are skipped, and
                        // processing goes straight to the after-hook and refresh.
                        if (action.equals(OK) || action.equals(FAIL)) {
                            // Nothing to transfer
                        } else {
                            try {
                                if (action.equals(GET)) {
                                    // Refreshes before writing so the files are resolved against
                                    // the object's current state; each part is then written under
                                    // its part number until the stream is exhausted.
                                    workspaceObject.refresh();
                                    while (objectContentInputStream.hasMoreParts()) {
                                        ResourceManager.setFileContents(workspaceObject,
                                                objectContentInputStream.getPartNumber(), objectContentInputStream);
                                        objectContentInputStream.next();
                                    }
                                    // The holders are reset so the closing call reports ok with no
                                    // content and no error.
                                    actionHolder.setValue(OK);
                                    textHolder.setValue(null);
                                    binaryHolder.setValue(null);
                                    errorHolder.setValue(null);
                                }
                                if (action.equals(COPY) || action.equals(PUT)) {
                                    // Index 0 holds the text content and index 1 the binary
                                    // content, matching the holder order of the proxy call.
                                    InputResultSet[] inputResultSets = ObjectContentResultSet
                                            .getInputResultSets(workspaceObject);
                                    actionHolder.setValue(OK);
                                    textHolder.setResultSetValue(inputResultSets[0]);
                                    binaryHolder.setResultSetValue(inputResultSets[1]);
                                    errorHolder.setValue(null);
                                }
                            } catch (Exception e) {
                                // On any failure the server is told "fail" with the exception
                                // message, so the handshake is still closed before the exception
                                // propagates.
                                actionHolder.setStringValue(FAIL);
                                textHolder.setValue(null);
                                binaryHolder.setValue(null);
                                errorHolder.setStringValue(e.getMessage());
                                LOGGER.fine("rtbObjectProxy.rtbSetObjectShareStatus(" + rowIdent + ","
                                        + shareStatus.getText() + "," + action + ",)");
                                synchronized (workspaceObject.proxies()) {
                                    proxy.rtbSetObjectShareStatus(rowIdent, shareStatus.getText(), action, "",
                                            actionHolder, textHolder, binaryHolder, errorHolder);
                                    close(textHolder, binaryHolder);
                                }
                                // Rethrowing reaches the outer catch, which stops processing of
                                // all remaining objects; the inner finally still closes the stream
                                // and releases the proxy.
                                throw e;
                            }

                            // Notify that the handshake is finished

                            LOGGER.fine("rtbObjectProxy.rtbSetObjectShareStatus(" + rowIdent + ","
                                    + shareStatus.getText() + "," + action + ",)");
                            synchronized (workspaceObject.proxies()) {
                                try {
                                    // Passing the received action completes the handshake; the
                                    // finally closes any result sets in the holders even if this
                                    // call throws.
                                    proxy.rtbSetObjectShareStatus(rowIdent, shareStatus.getText(), action, "", actionHolder,
                                            textHolder, binaryHolder, errorHolder);
                                } finally {
                                    close(textHolder, binaryHolder);
                                }
                            }
                            // An error on the closing call skips the put cleanup, the after-hook,
                            // the build list and the refresh for this object.
                            if (errorHolder.displayError("Roundtable - Change Share Status")) {
                                continue;
                            }

                            // Clean up the local files when the handshake
                            // used was "put"
                            if (action.equals(PUT)) {
                                // first, delete the object's files
                                ResourceManager.deleteFiles(workspaceObject);
                                // rcodeFiles is only non-null when the new status is CENTRAL; it
                                // is a comma-separated path list, so "a.r,b.r" deletes a.r and b.r
                                // if they exist.
                                if (rcodeFiles != null) {
                                    for (String rPath : rcodeFiles.split(",")) {
                                        File rFile = new File(rPath);
                                        if (rFile.exists()) {
                                            try {
                                                rFile.delete();
                                            } catch (Exception e) {
                                                // A failed delete is only logged, so the remaining
                                                // files and objects are still processed.
                                                LOGGER.log(Level.WARNING, e.toString(), e);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached for ok, fail and completed transfers alike, with the same
                        // otherInfo as the before-hook.
                        Hook.OBJECT_CHANGE_SHARE_STATUS.fire(workspaceObject, otherInfo);
                        // Only objects moved to CENTRAL or PUBLIC are queued for building; other
                        // statuses are not built.
                        switch (shareStatus) {
                            case CENTRAL:
                            case PUBLIC:
                                compileObjects.add(workspaceObject);
                                break;
                        }
                        workspaceObject.refresh();
                        // Clears the event state of both the object and its task after the
                        // refresh.
                        RepositoryEventProvider.clear(workspaceObject);
                        RepositoryEventProvider.clear(task);
                    } finally {
                        if (objectContentInputStream != null) {
                            objectContentInputStream.close();
                        }
                        proxy._release();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop for the remaining objects and is reported here.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
            // Builds every object collected so far, including those handled before a cancellation
            // or error.
            BuildJob.build(compileObjects, true);
        }
    }

    /**
     * Closes the result set of each holder, logging failures per holder so one failing close does
     * not stop the others.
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
