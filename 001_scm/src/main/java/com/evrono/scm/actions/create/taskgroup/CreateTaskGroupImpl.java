/*
 * Creates a task group in the repository as a workspace-modifying operation. execute first asks a
 * repository proxy for the rows of the rtbTaskGroup table only to capture its column metadata. It
 * then wraps the task group's properties in an ObjectResultSet shaped by that metadata and sends
 * it through a task group proxy. Each proxy call is made while holding the lock on the workspace's
 * shared proxies object, and each proxy is released in a finally block. The isSuccessful flag is
 * set only when both steps finish without an exception.
 */
package com.evrono.scm.actions.create.taskgroup;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.proxy.rtbRepoProxy;
import com.evrono.scm.proxy.rtbTaskGroupProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITaskGroup;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.eclipse.ui.UIUtils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class creates a new taskgroup
 */
class CreateTaskGroupImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = Logger.getLogger(CreateTaskGroupImpl.class.getName());
    
    private IWorkspace workspace;
    private ITaskGroup taskGroup;

    /**
     * Constructor
     * 
     * @param workspace to create the taskgroup in
     * @param taskGroup to create
     */
    CreateTaskGroupImpl(IWorkspace workspace, ITaskGroup taskGroup) {
        this.workspace = workspace;
        this.taskGroup = taskGroup;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.
     * IProgressMonitor)
     */
    @Override
    public void execute(IProgressMonitor progressMonitor) {
        // The total work is unknown, so the monitor shows indeterminate progress; the sub-task
        // label uses the group's tgrp property.
        progressMonitor.beginTask(null, IProgressMonitor.UNKNOWN);
        progressMonitor.subTask(new StringBuilder().append("Creating Task Group ").append(
                taskGroup.getProperty("tgrp").toString()).toString());
        try {
            /*
             * Get the current rtbTaskGroup table layout
             */
            ResultSetMetaData metaData = null;
            rtbRepoProxy repoProxy = workspace.proxies().createAO_rtbRepoProxy();
            try {
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                LOGGER.fine("rtbRepoProxy.rtbGetRowValues()");
                // Locking on the shared proxies object keeps this call and the reading of its
                // result set from interleaving with other code that locks the same object.
                synchronized(workspace.proxies()) {
                    repoProxy.rtbGetRowValues(new StringHolder(), 0, "rtbTaskGroup", resultSetHolder, false);
                    ResultSet resultSet = resultSetHolder.getResultSetValue();
                    metaData = resultSet.getMetaData();
                    resultSet.close();
                }
            } finally {
                repoProxy._release();
            }
            /*
             * Set the Task Group values for the new Task Group
             */
            rtbTaskGroupProxy taskGroupProxy = workspace.proxies().createAO_rtbTaskGroupProxy();
            try {
                // If the metadata step threw, control has already jumped to the catch block, so
                // metaData is never null here.
                ObjectResultSet resultSet = new ObjectResultSet(metaData, taskGroup);
                ErrorHolder errorHolder = new ErrorHolder();
                taskGroup.getProperty("RowMod").set("A");
                LOGGER.fine("rtbTaskGroupProxy.rtbSetTaskGroupValues()");
                synchronized(workspace.proxies()) {
                    taskGroupProxy.rtbSetTaskGroupValues(resultSet, errorHolder);
                }
                // The holder is checked after the proxy call and outside the lock; any exception
                // it raises skips clearReferences and leaves isSuccessful false.
                errorHolder.doErrorCheck();
                workspace.clearReferences();
            } finally {
                taskGroupProxy._release();
            }
            isSuccessful = true;
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        } finally {
            // Runs on success and on failure, so the monitor is always closed.
            progressMonitor.done();
        }
    }

    /**
     * True if and only if the create was successful
     */
    boolean isSuccessful;
}
