/*
 * Assigns each selected version to the workspace in turn, as a workspace-modifying operation. For
 * each version it asks for confirmation when the object already exists, lets a before hook skip
 * the version, then calls either the schema-assign or the object-assign proxy. After a successful
 * call it deletes the object's old files, refetches the object, fires the assign hook and collects
 * the object for building. isSuccessful becomes true only when the loop finishes without a cancel,
 * a reported error or an exception. The finally block always ends the monitor, fires a change
 * event and builds whatever was collected.
 */
package com.evrono.scm.actions.version.assign;

import com.galletro.open4gl.StringHolder;
import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class AssignImpl extends WorkspaceModifyOperation {

    /**
     * Ordinals are stored as ints in OPTION_PROPERTY and used as indexes into
     * AssignOptionLabelProvider.ITEMS, so the order of constants must match that array.
     */
    public enum OPTION {
        ASSIGN, ASSIGN_SCHEMA
    };

    private static final Logger LOGGER = LoggerUtils.getLogger(AssignImpl.class);
    public static final String OPTION_PROPERTY = "OPTION";

    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;
    /**
     * Read by AssignDialog after run to decide whether to close.
     */
    boolean isSuccessful;

    AssignImpl(IWorkspace workspace, ITask task, IVersion... versions) {
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
    }

    /**
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        List<IWorkspaceObject> compileObjects = new ArrayList<IWorkspaceObject>();
        // One work unit per version; each version counts as worked before its assignment starts.
        progressMonitor.beginTask("Assigning", versions.length);
        try {
            for (IVersion v : versions) {
                // Cancelling returns without setting isSuccessful. Versions already handled stay
                // assigned, and the finally block still builds them.
                if (progressMonitor.isCanceled()) {
                    return;
                }
                progressMonitor.subTask(v.getProperty("object").toString());
                progressMonitor.worked(1);
                IWorkspaceObject obj = v.getWorkspaceObject();

                // A non-null object means the object is already in the workspace, so the user is
                // asked before it is replaced.
                if (obj != null) {
                    // ask before replacing the currently assigned version
                    if (!PropertyDialog.openWarningConfirmation("Roundtable - Assign",
                            "The current assigned version of '" + obj.getProperty("object").toString() + "' "
                                    + SCMUtils.getVersionText(obj, "version", true) + " is WIP. If you assign version "
                                    + SCMUtils.getVersionText(obj, "version", false)
                                    + " you will lose any modifications to the WIP version."
                                    + "\n\n" + "Continue?", SCMPreference.ACTIONS_ASSIGN_WIP_CHECK.getValue(workspace))) {
                        // Declining skips only this version; the rest are still processed.
                        continue;
                    }
                }
                // fire before event
                if (Hook.OBJECT_ASSIGN_BEFORE.fire(v)) {
                    // A true result from the before hook skips this version without calling the
                    // repository.
                    continue;
                }
                RepositoryEventProvider.clear(v);
                RepositoryEventProvider.clear(obj);

                // The schema path is taken only when the user picked ASSIGN_SCHEMA, which the
                // dialog offers just for PFILE and PDBASE rows.
                if (v.getProperty(OPTION_PROPERTY).toInt() == OPTION.ASSIGN_SCHEMA.ordinal()) {
                    final String wspaceID = workspace.getProperty("wspace-id").toString();
                    final String objGroup = v.getProperty("obj-group").toString();

                    ObjectResultSet resultSet = new ObjectResultSet(v);
                    StringHolder rowIdent = new StringHolder();
                    ErrorHolder error = new ErrorHolder();

                    // A fresh proxy is created for each call and released in finally, even when
                    // the call throws.
                    rtbWorkspaceProxy proxy = v.proxies().createAO_rtbWorkspaceProxy();
                    try {
                        LOGGER.fine("rtbWorkspaceProxy.rtbAssignSchema(" + wspaceID + "," + objGroup + ",true,true)");
                        // Calls are synchronized on the version's proxies object, so calls made
                        // through it do not overlap.
                        synchronized (v.proxies()) {
                            proxy.rtbAssignSchema(wspaceID, objGroup, true, true, resultSet, rowIdent, error);
                        }
                    } finally {
                        proxy._release();
                    }
                    // When displayError returns true, the whole run stops: the remaining versions
                    // are skipped and isSuccessful stays false.
                    if (error.displayError("Roundtable - Assign Schema")) {
                        return;
                    }
                } else {
                    final String wspaceID = workspace.getProperty("wspace-id").toString();
                    final String objectType = v.getObjectType().name();
                    final String objectName = v.getProperty("object").toString();
                    final String prodMod = v.getProperty("pmod").toString();
                    final int version = v.getProperty("version").toInt();
                    final String objGroup = v.getProperty("obj-group").toString();
                    // No flag bits are passed to rtbAssignObject.
                    final int flags = 0x0;

                    ErrorHolder error = new ErrorHolder();
                    rtbObjectProxy proxy = v.proxies().createAO_rtbObjectProxy();
                    try {
                        LOGGER.fine("rtbObjectProxy.rtbAssignObject(" +
                                wspaceID + "," +
                                objectType + "," +
                                objectName + "," +
                                prodMod + "," +
                                version + "," +
                                objGroup +
                                ")");
                        synchronized (v.proxies()) {
                            proxy.rtbAssignObject(wspaceID, objectType, objectName, prodMod, version, objGroup, flags,
                                    error);
                        }
                    } finally {
                        proxy._release();
                    }
                    if (error.displayError("Roundtable - Assign")) {
                        return;
                    }
                }
                // Assign the object first, then delete files when successful
                ResourceManager.deleteFiles(obj);

                // Clear the old cache information since object may be new
                obj = RepositoryUtils.fetchWorkspaceObject(workspace, v);
                // The refetched object is wrapped with the workspace before the assign hook and
                // the build use it.
                obj = SCMContextReference.wrap(IWorkspaceObject.class, obj, workspace);
                Hook.OBJECT_ASSIGN.fire(obj);
                // Collected objects are built in the finally block, including after an early stop.
                compileObjects.add(obj);
                RepositoryEventProvider.clear(obj);
            }
            // Runs only after every version has been handled.
            RepositoryEventProvider.clear(task);
            isSuccessful = true;
        } catch (Exception e) {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // These steps run on every exit, including cancel and error returns, so listeners are
            // notified and the objects assigned so far are built.
            progressMonitor.done();
            RepositoryEventProvider.fireChange(getClass());
            BuildJob.build(compileObjects, false);
        }
    }

}
