/*
 * Represents one task record of the repository and talks to the server through task, lab and Jira
 * proxies. Versions, labs and notes fetched from the server are linked back to this task with
 * putReference(ITask.class, this), and versions and labs are also kept on the task itself under
 * their array class. refresh refreshes the cached versions before the task's own state. update
 * fills in a missing working directory, saves, and then refreshes propaths when the task is the
 * active one. Each server call is made while holding the lock on proxies(), and each proxy is
 * released in a finally block.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.actions.task.setactive.SetActiveTaskOperation;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbJira;
import com.evrono.scm.proxy.rtbLabProxy;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IBatch;
import com.evrono.scm.repository.IHistory;
import com.evrono.scm.repository.IJiraIssueTransition;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

public class Task extends CachedObject implements ITask
{
    private static final Logger LOGGER = LoggerUtils.getLogger(Task.class);

    public Task()
    {
        super(RTB.rtbTask);
    }

    @Override
    public void refresh()
    {
        // Only versions already cached by getVersions are refreshed; when none were fetched
        // nothing is done here.
        IVersion[] versions = (IVersion[]) getReference(IVersion[].class);
        if (versions != null)
        {
            // refresh all the versions
            for (IVersion version : versions)
            {
                version.refresh();
            }
        }
        super.refresh();
    }

    @Override
    public Status getStatus()
    {
        // The status is parsed from the text of the task-status property.
        return Status.getObjectStatus(getProperty("task-status").toString());
    }

    /**
     * Prepare a new Task by checking the directory.
     */
    protected void doDirectoryCheck()
    {
        // Only tasks whose share status is not CENTRAL get a default directory, and a non-empty
        // task-directory is never overwritten.
        if (getShareStatus() != ShareStatus.CENTRAL)
        {
            // If directory is empty, fill it in
            IProperty taskDirectory = getProperty("task-directory");
            if (taskDirectory.isEmptyString())
            {
                try
                {
                    // initialize the task directory with the default value
                    IProject project = SCMContextReference.getProject(getWorkspace());
                    Object container;
                    if (project != null)
                    {
                        // When the project is set to use its root, the task works directly in the
                        // project folder; otherwise it gets a Task_XXX subfolder of the project.
                        if (ResourceManager.isUseProjectRoot(project))
                        {
                            container = project;
                        }
                        else
                        {
                            container = project.getFolder(new Path("Task_XXX"));
                        }
                    }
                    else
                    {
                        // Without a workspace project the folder is taken from ResourceManager
                        // instead.
                        container = ResourceManager.getFolder(this, true);
                    }
                    // No project and no configuration of the workspace give no folder: the
                    // directory stays empty.
                    if (container != null)
                    {
                        // The folder's file-system location is stored through toPortableString,
                        // which uses '/' as the separator.
                        taskDirectory.set(((IContainer) container).getLocation().toPortableString());
                    }
                }
                catch (Exception e)
                {
                    // Failures are reported through UIUtils and swallowed, so the directory stays
                    // empty and update still goes on.
                    UIUtils.handle(LOGGER, Level.SEVERE, e);
                }
            }
        }
    }

    public void update() throws Exception
    {
        // Runs before super.update so a filled-in default directory is already set on the record
        // when it is updated.
        doDirectoryCheck();
        super.update();
        try
        {
            // Propaths are refreshed only for the active task; a failure here is reported but does
            // not fail an update that has already returned.
            if (isActive()) OEUtils.updatePropaths(getWorkspace(), this);
        }
        catch (Exception e)
        {
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        }
    }

    public void delete() throws Exception
    {
        // The record is deleted on the server first; only then is an active task deactivated and
        // its folders removed.
        super.delete();
        IProject project = SCMContextReference.getProject(getWorkspace());
        if (isActive())
        {
            // Runs the set-active operation with false for a task that is still marked active.
            SetActiveTaskOperation.execute(this, false);
        }
        // Folders are deleted only when tasks get their own subfolders, so a task working in the
        // project root never deletes that folder.
        if (!ResourceManager.isUseProjectRoot(project))
        {
            ResourceManager.deleteFolders(this);
        }
    }

    public ShareStatus getShareStatus()
    {
        return ShareStatus.getShareStatus(getProperty("share-status").toString());
    }

    public IWorkspace getWorkspace() throws Exception
    {
        // Resolved from the wspace-id property through RepositoryUtils.
        return RepositoryUtils.getWorkspace(this, "wspace-id");
    }

    public IVersion[] getVersions() throws Exception
    {
        // Without an argument, the checked-in versions are requested.
        return getVersions(true);
    }

    public IVersion[] getVersions(boolean isCheckedIn) throws Exception
    {
        IVersion[] versions = null;
        // The cache holds one list at a time, tagged under Boolean.class with the isCheckedIn flag
        // it was fetched for.
        Boolean isCachedCheckedIn = (Boolean) getReference(Boolean.class);
        versions = (IVersion[]) getReference(IVersion[].class);
        // The cached array is reused only when it was fetched with the same flag; e.g. after
        // getVersions(true), a call with false fetches again and replaces the cache, and a later
        // call with true fetches once more.
        if (versions != null && isCachedCheckedIn.booleanValue() == isCheckedIn)
        {
            return versions;
        }
        rtbTaskProxy proxy = proxies().createAO_rtbTaskProxy();
        try
        {
            int task_num = getProperty("task-num").toInt();
            ResultSetHolder versionsHolder = new ResultSetHolder();
            ResultSetHolder workspaceObjectsHolder = new ResultSetHolder();
            LOGGER.fine("rtbTaskProxy.rtbGetTaskObjects(" + task_num + "," + isCheckedIn + ")");
            IWorkspaceObject[] workspaceObjects;
            synchronized (proxies())
            {
                proxy.rtbGetTaskObjects(new StringHolder(), 0, task_num, isCheckedIn, versionsHolder, workspaceObjectsHolder);
                // Both result sets are converted while the lock is still held, together with the
                // call that filled them.
                versions = (IVersion[]) getRepository().getArray(Version.class, versionsHolder);
                workspaceObjects = (IWorkspaceObject[]) getRepository().getArray(WorkspaceObject.class, workspaceObjectsHolder);
            }
            // The flag and the array are stored together so the check above stays consistent.
            putReference(Boolean.class, Boolean.valueOf(isCheckedIn));
            putReference(IVersion[].class, versions);
            for (IVersion version : versions)
            {
                version.putReference(ITask.class, this);
            }
            // The versions and their workspace objects are handed to RepositoryUtils.crossCache
            // together.
            RepositoryUtils.crossCache(workspaceObjects, versions);
            return versions;
        }
        finally
        {
            proxy._release();
        }
    }

    public IHistory[] getHistory(IBatch batch) throws Exception
    {
        HashMap<String, Object> queryData = new HashMap<String, Object>();
        // History rows are selected by this task's workspace id and task number; the batch is
        // passed through for paging.
        queryData.put("wspace-id", getProperty("wspace-id").toString());
        queryData.put("task-num", getProperty("task-num").toInt());
        return RepositoryUtils.queryArray(getRepository(), RTB.rtbHistory, queryData, batch);
    }

    public boolean isActive()
    {
        return SCMUtils.isActive(this, getProperty("task-num"));
    }

    public boolean isCompleteEnabled() throws Exception
    {
        boolean isCompleteEnabled = true;
        rtbTaskProxy proxy = proxies().createAO_rtbTaskProxy();
        try
        {
            int task_num = getProperty("task-num").toInt();
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbTaskProxy.rtbCheckTaskObjectsShareStatus(" + task_num + ")");
            synchronized (proxies())
            {
                proxy.rtbCheckTaskObjectsShareStatus(task_num, errorHolder);
            }
            // Completion is allowed only when the server's check of the share status of the task's
            // objects reports no error.
            isCompleteEnabled = !errorHolder.isError();
        }
        finally
        {
            proxy._release();
        }
        return isCompleteEnabled;
    }

    public ILab[] getLabObjects() throws Exception
    {
        ILab[] labArray = (ILab[]) this.getReference(ILab[].class);
        // Labs are fetched once by the task-guid property and then served from the cache under
        // ILab[].class.
        if (labArray != null) return labArray;
        synchronized (proxies())
        {
            rtbLabProxy rtbLabProxy = proxies().createAO_rtbLabProxy();
            try
            {
                ResultSetHolder labsHolder = new ResultSetHolder();
                String taskGuid = this.getProperty("task-guid").toString();
                LOGGER.fine("rtbLabProxy.rtbGetLabObjects(" + taskGuid + ")");
                rtbLabProxy.rtbGetLabObjects(new StringHolder(), 0, taskGuid, labsHolder);
                labArray = (ILab[]) getRepository().getArray(Lab.class, labsHolder);
                this.putReference(ILab[].class, labArray);
                for (ILab lab : labArray)
                {
                    // Each lab is linked back to this task.
                    lab.putReference(ITask.class, this);
                }
                return labArray;
            }
            finally
            {
                rtbLabProxy._release();
            }
        }
    }

    public ITaskNote[] getNotes(IBatch batch) throws Exception
    {
        String rowIdent = null;
        int batchSize = 0;
        // Without a batch, the row ident stays null and a size of 0 is sent.
        if (batch != null)
        {
            rowIdent = batch.getRowIdent();
            // Fetch-all sends Integer.MAX_VALUE as the size so every remaining note comes back in
            // one call.
            batchSize = batch.isFetchAll() ? Integer.MAX_VALUE : batch.getSize();
        }
        LOGGER.fine("rtbTaskProxy.rtbGetTaskNotations(" + rowIdent + "," + batchSize + "," + getProperty("task-num").getValue() + ")");
        ITaskNote[] notes;
        synchronized (proxies())
        {
            rtbTaskProxy proxy = proxies().createAO_rtbTaskProxy();
            StringHolder rowIdentHolder = new StringHolder(rowIdent);
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            try
            {
                proxy.rtbGetTaskNotations(rowIdentHolder, batchSize, getProperty("task-num").toInt(), resultSetHolder);
                if (batch != null)
                {
                    // The server writes the next row ident into the holder, and the batch keeps it
                    // to continue from on its next call.
                    rowIdent = rowIdentHolder.getStringValue();
                    batch.setRowIdent(rowIdent);
                    // The batch is complete when all rows were asked for or the returned row ident
                    // is empty; e.g. a size of 20 with a non-empty ident returned means more notes
                    // remain.
                    batch.setComplete(batch.isFetchAll() || (rowIdent != null && rowIdent.equals("")));
                }
                notes = getRepository().getArray(TaskNote.class, resultSetHolder);
                for (ITaskNote note : notes)
                {
                    // Notes are not cached on the task, only linked back so TaskNote.getTask can
                    // find it.
                    note.putReference(ITask.class, this);
                }
            }
            finally
            {
                proxy._release();
            }
        }
        return notes;
    }

    @Override
    public IJiraIssueTransition[] getJiraIssueTransitions() throws Exception
    {
        IJiraIssueTransition[] jiraTransitions = null;
        // With Jira disabled for the project no call is made and null is returned, not an empty
        // array.
        if (SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean())
        {
            // The user-task-ref property is sent as the Jira issue key.
            String issueKey = getProperty("user-task-ref").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
            try
            {
                LOGGER.fine(String.format("rtbJiraProxy.GetJiraIssueTransitions(%1$s)", issueKey));
                synchronized (proxies())
                {
                    rtbJiraProxy.GetJiraIssueTransitions(issueKey, resultSetHolder, errorHolder);
                    jiraTransitions = (IJiraIssueTransition[]) getRepository().getArray(RTB.rtbJiraIssueTransition.getOType(), resultSetHolder);
                }
                // Errors are checked only after the result set has been converted.
                errorHolder.doErrorCheck();
            }
            finally
            {
                rtbJiraProxy._release();
            }
        }
        return jiraTransitions;
    }

    @Override
    public void addJiraIssueComment(String comment) throws Exception
    {
        // A null or empty comment, or Jira being disabled, makes this a no-op.
        if ((comment != null && !comment.isEmpty()) &&
                SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean())
        {
            String issueKey = getProperty("user-task-ref").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
            try
            {
                LOGGER.fine(String.format("rtbJiraProxy.AddJiraIssueComment(%1$s, %2$s)", issueKey, comment));
                synchronized (proxies())
                {
                    rtbJiraProxy.AddJiraIssueComment(issueKey, comment, errorHolder);
                }
                errorHolder.doErrorCheck();
            }
            finally
            {
                rtbJiraProxy._release();
            }
        }
    }

    @Override
    public void applyJiraIssueTransition(String transitionId) throws Exception
    {
        applyJiraIssueTransition(transitionId, null);
    }

    @Override
    public void applyJiraIssueTransition(String transitionId, String comment) throws Exception
    {
        // Nothing happens for a null or empty transition id or when Jira is disabled, and then no
        // comment is posted either.
        if ((transitionId != null && !transitionId.isEmpty()) &&
                SCMPreference.PROJECT_IS_JIRA_ENABLE.getValue(this).toBoolean())
        {
            String issueKey = getProperty("user-task-ref").toString();
            ErrorHolder errorHolder = new ErrorHolder();
            rtbJira rtbJiraProxy = proxies().createAO_rtbJira();
            try
            {
                LOGGER.fine(String.format("rtbJiraProxy.ApplyJiraIssueTransition(%1$s, %2$s)", transitionId, issueKey));
                synchronized (proxies())
                {
                    // The transition id comes before the issue key in this call's arguments.
                    rtbJiraProxy.ApplyJiraIssueTransition(transitionId, issueKey, errorHolder);
                }
                errorHolder.doErrorCheck();
            }
            finally
            {
                rtbJiraProxy._release();
            }

            // Reached only after the transition's error check passed; a null comment is skipped by
            // addJiraIssueComment.
            addJiraIssueComment(comment);
        }
    }
}
