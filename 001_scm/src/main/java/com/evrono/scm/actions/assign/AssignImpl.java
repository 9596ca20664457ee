/*
 * Assigns each chosen version to the workspace on the server, one at a time, with one progress
 * step per version. For each version, the before-assign hook may veto it, and the user is asked to
 * confirm when the workspace already holds an object for it. Then rtbAssignObject is called, the
 * old local files are deleted, and the new workspace object is fetched and wrapped, passed to the
 * assign hook and queued for building. isSuccessful is set only when the loop finishes. The
 * finally block always ends the monitor, fires a change event and builds whatever was assigned,
 * even after an error.
 */
package com.evrono.scm.actions.assign;

import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.eclipse.property.ui.PropertyDialog;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Does the majority of the work done by a Assign
 */
class AssignImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(AssignImpl.class.getName());

    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;
    /**
     * Read by AssignDialog after the run; true only if every version was assigned or skipped with
     * no cancel, server error or exception.
     */
    boolean isSuccessful;

    AssignImpl(IWorkspace workspace, ITask task, IVersion... versions) {
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
    }

    public void execute(IProgressMonitor progressMonitor) {

        List<IWorkspaceObject> compileObjects = new ArrayList<IWorkspaceObject>();
        // One unit per version; worked(1) runs before any skip, so skipped versions still advance
        // the bar.
        progressMonitor.beginTask("Assigning", this.versions.length);

        try {
            for (IVersion version : this.versions) {
                if (progressMonitor.isCanceled()) {
                    // Cancelling returns without setting isSuccessful; versions already assigned
                    // stay assigned and are still built in finally.
                    return;
                }
                progressMonitor.subTask(version.getProperty("object").toString());
                progressMonitor.worked(1);

                // Give the object hook a chance to cancel
                if (Hook.OBJECT_ASSIGN_BEFORE.fire(version)) {
                    // A true result from the before hook skips only this version.
                    continue;
                }

                // check to see if we need to warn the user that the current WIP version
                // in the workspace will be lost
                IWorkspaceObject workspaceObject = version.getWorkspaceObject();
                if (workspaceObject != null) {
                    String message = new StringBuilder().append("The current assigned version of '")
                                .append(workspaceObject.getProperty("object").toString()).append("' ")
                                .append(SCMUtils.getVersionText(workspaceObject, "version", true))
                                .append(" is WIP. If you assign version ")
                                .append(SCMUtils.getVersionText(workspaceObject, "version", false))
                                .append(" you will lose any modifications to the WIP version.\n\nContinue?").toString();
                    // Declining skips only this version, and the loop goes on with the next one.
                    if (!PropertyDialog.openWarningConfirmation("Roundtable - Assign", message,
                                SCMPreference.ACTIONS_ASSIGN_WIP_CHECK.getValue(this.workspace))) {
                        continue;
                    }
                }

                // assign the version to the workspace
                RepositoryEventProvider.clear(version);
                RepositoryEventProvider.clear(workspaceObject);
                rtbObjectProxy proxy = version.proxies().createAO_rtbObjectProxy();
                try {
                    String wspaceID = this.workspace.getProperty("wspace-id").toString();
                    String objectType = version.getObjectType().name();
                    String object = version.getProperty("object").toString();
                    String pmod = version.getProperty("pmod").toString();
                    int objectVersion = version.getProperty("version").toInt();
                    // Taken from the version, which AssignDialog seeded from the workspace object
                    // and showed in its table.
                    String objectGroup = version.getProperty("obj-group").toString();

                    ErrorHolder errorHolder = new ErrorHolder();
                    LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbAssignObject(").append(wspaceID).append(",")
                                .append(objectType).append(",").append(object).append(",").append(pmod).append(",")
                                .append(objectVersion).append(",").append(objectGroup).append(")").toString());
                    // Calls through the same proxies object are serialized, so concurrent
                    // operations on it cannot interleave.
                    synchronized (version.proxies()) {
                        proxy.rtbAssignObject(wspaceID, objectType, object, pmod, objectVersion, objectGroup,
                                    0, errorHolder);
                    }
                    if (errorHolder.displayError("Roundtable - Assign")) {
                        // A server error is shown and ends the whole run with isSuccessful false;
                        // versions handled earlier stay assigned.
                        return;
                    }

                    // Delete any existing cached or WIP files for the workspace object
                    ResourceManager.deleteFiles(workspaceObject);

                    // fetch the new workspace object
                    workspaceObject = RepositoryUtils.fetchWorkspaceObject(this.workspace, version);
                    // Wrapped with the workspace as context before it reaches the hook and the
                    // build list.
                    workspaceObject = SCMContextReference.wrap(IWorkspaceObject.class, workspaceObject, this.workspace);

                    // fire the assign hook
                    Hook.OBJECT_ASSIGN.fire(workspaceObject);
                    compileObjects.add(workspaceObject);

                    RepositoryEventProvider.clear(workspaceObject);
                    RepositoryEventProvider.clear(this.task);
                } finally {
                    // Runs on every path out of the per-version try, including the early return on
                    // a server error.
                    proxy._release();
                }
            }
            this.isSuccessful = true;
        } catch (Exception e) {
            // Display the error to the user
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            progressMonitor.done();
            RepositoryEventProvider.fireChange(AssignImpl.class);
            // Builds only the objects whose assign completed, so a partial run still compiles what
            // changed.
            BuildJob.build(compileObjects, false);
        }
    }
}
