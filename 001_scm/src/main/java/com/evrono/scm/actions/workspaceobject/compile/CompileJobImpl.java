/*
 * Runs a compile as a background job in two stages. First it asks the workspace proxy for a
 * pre-compile list, while holding the lock on the workspace's proxies; it passes the given
 * workspace objects as a result set, or no result set when none are given. Then it splits that
 * list by property values into server and client compilables. It schedules a ServerCompileJob and
 * ClientCompileJobs for them in one JobGroup and waits for the group. Child jobs report back
 * through startWork and worked, which move this job's monitor only after run has set it and the
 * group.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.proxy.InvocationBuffer;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.compileresults.ICompileResults;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobGroup;

/**
 * Builds the pre-compile list and runs the server and client compile jobs as a group.
 */
public class CompileJobImpl extends Job {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompileJobImpl.class);

    /**
     * Both server and client filters test the same client-compile key, so a compilable whose value
     * is neither "false" nor "true" lands in neither list and gets no compile job.
     */
    private static final IProperty SERVER_COMPILABLES = new Property("client-compile", "false");
    private static final IProperty CLIENT_COMPILABLES = new Property("client-compile", "true");
    /**
     * The comp-type values split client compilables: T and W are used only when cc.isLab is false,
     * L only when it is true.
     */
    private static final IProperty TASK_COMPILABLES = new Property("comp-type", "T");
    private static final IProperty LAB_COMPILABLES = new Property("comp-type", "L");
    private static final IProperty WORKSPACE_COMPILABLES = new Property("comp-type", "W");
    /**
     * Read once in the constructor from the project preference and passed unchanged to every
     * ClientCompileJob.
     */
    private int batchSize;
    private IProject project;
    private CompileConfiguration cc;
    private ICompileResults compileResults;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Stays null until run has at least one job to schedule, which is why startWork and worked
     * test it before use.
     */
    private JobGroup compileGroup;
    /**
     * Set at the start of run; after scheduling, its remaining work is reset to the children's
     * total ticks.
     */
    private SubMonitor progressMonitor;

    /**
     * Parameterized Constructor.
     *
     * @param project The project.
     * @param cc The compile configuration.
     * @param compileResults The compile results.
     * @param workspaceObjects The workspace objects to compile.(or empty for all)
     */
    public CompileJobImpl(final IProject project, final CompileConfiguration cc,
            final ICompileResults compileResults, final IWorkspaceObject... workspaceObjects) {
        super("Roundtable compile");
        this.project = project;
        this.cc = cc;
        // Child jobs get this buffered wrapper, not the caller's object; ServerCompileJob casts it
        // to IInvocationBuffer and flushes it, so an unwrapped results object would fail there.
        this.compileResults = (ICompileResults) InvocationBuffer.create(ICompileResults.class, compileResults);
        this.workspaceObjects = workspaceObjects;
        this.batchSize = SCMPreference.COMPILE_BATCH_SIZE.getValue(project).toInt();
    }

    /**
     * {@inheritDoc}
     */
    public IStatus run(final IProgressMonitor monitor) {
        rtbWorkspaceProxy proxy = null;
        try {
            // Ten ticks at first: one is spent on the pre-compile list and one after scheduling,
            // and the rest are replaced by jobTicks.
            this.progressMonitor = SubMonitor.convert(monitor, 10);
            int jobTicks = 0;
            this.progressMonitor.subTask("Build pre-compile list");
            proxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();
            // Backslashes become forward slashes and a trailing slash is added, so a temp path
            // C:\Temp\RTB is passed as C:/Temp/RTB/.
            String tempFolderLocation =
                    FileUtils.getTempDirectory("RTB").getCanonicalPath().replace('\\', '/') + "/";
            String workspaceID = cc.workspace.getProperty("wspace-id").toString();
            // Setup an empty or non-empty ResultSet
            ResultSet resultSet =
                    workspaceObjects.length == 0 ? null : new ObjectResultSet(workspaceObjects);
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            ErrorHolder errorHolder = new ErrorHolder();
            ICompilable[] preCompileList;
            // ServerCompileJob and PostCompileJob lock the same proxies object, so calls through
            // this workspace's proxies from concurrent compile jobs never overlap.
            synchronized (cc.workspace.proxies()) {
                LOGGER.fine("rtbWorkspaceProxy.rtbCompilePre(" + workspaceID + ","
                        + cc.taskNumber + "," + cc.groupName + "," + cc.objectType + ","
                        + cc.object + "," + cc.pmod + "," + cc.beginDate + "," + cc.endDate + ","
                        + cc.isImport + "," + cc.isXref + "," + cc.isListings + "," + cc.isForce
                        + "," + cc.isIgnoreWarnings + "," + cc.isTaskRCode + ","
                        + cc.noDependencies + "," + cc.isDeleteRCode + "," + cc.isSmartCompile + ","
                        + cc.isTaskCompletion + "," + cc.isLab + "," + tempFolderLocation + ")");
                // Results come back in resultSetHolder and errorHolder; the IntHolder output is
                // not read.
                proxy.rtbCompilePre(workspaceID, cc.taskNumber, "", cc.groupName, cc.objectType,
                        cc.object, cc.pmod, cc.beginDate, cc.endDate, cc.isImport, cc.isXref,
                        cc.isListings, cc.isForce, cc.isIgnoreWarnings, cc.isTaskRCode,
                        cc.noDependencies, cc.isDeleteRCode, cc.isSmartCompile,
                        cc.isTaskCompletion, cc.isLab, true, tempFolderLocation, resultSet,
                        new IntHolder(), resultSetHolder, errorHolder);
                // The error check runs before the list is built from the returned result set; an
                // exception from any step of run ends in the ERROR status below.
                errorHolder.doErrorCheck();
                preCompileList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(),
                        resultSetHolder);
            }
            this.progressMonitor.worked(1);
            this.progressMonitor.subTask("Start compile jobs");

            // A null or empty pre-compile list schedules no jobs and still returns OK.
            if (preCompileList != null && preCompileList.length > 0) {
                // This will wrap any AOs that do not have an associated Workspace
                // or its associated repository an associated Project.
                preCompileList =
                        SCMContextReference.wrap(ICompilable.class, preCompileList, this.project);
                // Split into server and client compilables
                List<ICompilable> serverCompilables =
                        PropertyUtils.findAll(preCompileList, SERVER_COMPILABLES);
                List<ICompilable> clientCompilables =
                        PropertyUtils.findAll(preCompileList, CLIENT_COMPILABLES);

                // Run the client and server compile
                List<Job> compileJobs = new ArrayList<Job>();
                // Server side compile
                if (serverCompilables.size() > 0) {
                    // The server job's getWork is always 3, added to jobTicks for the final
                    // progress range.
                    ServerCompileJob serverJob = new ServerCompileJob(this, project, cc,
                            compileResults, serverCompilables);
                    jobTicks += serverJob.getWork();
                    compileJobs.add(serverJob);
                }
                // Client Side Compile
                if (clientCompilables.size() > 0) {
                    if (!cc.isLab) {
                        List<ICompilable> taskCompilables =
                                PropertyUtils.findAll(clientCompilables, TASK_COMPILABLES);
                        List<ICompilable> workspaceCompilables =
                                PropertyUtils.findAll(clientCompilables, WORKSPACE_COMPILABLES);
                        // The task is looked up by task number; it can be null when no task
                        // matches, which the workspace branch below checks.
                        ITask task = (ITask) PropertyUtils.find(cc.workspace.getTasks(),
                                new Property("task-num", String.valueOf(cc.taskNumber)));
                        // This will wrap the ITask that does not have an associated Workspace
                        // or its associated repository an associated Project.
                        task = SCMContextReference.wrap(ITask.class, task, this.project);
                        // Task Compile
                        if (taskCompilables.size() > 0) {
                            // With isDeleteRCode, each task compilable's rcode-file is deleted
                            // here, before its client compile job is even scheduled.
                            if (cc.isDeleteRCode) {
                                for (ICompilable compilable : taskCompilables) {
                                    FileUtils.delete(new File(compilable.getProperty("rcode-file")
                                            .toString()));
                                }
                            }
                            ClientCompileJob clientJob =
                                    new ClientCompileJob(this, "Task", project, cc,
                                            compileResults, task, taskCompilables, batchSize);
                            jobTicks += clientJob.getWork();
                            compileJobs.add(clientJob);
                        }
                        // Workspace Compile
                        if (workspaceCompilables.size() > 0) {
                            if (taskCompilables.size() > 0
                                    || task == null
                                    || !task.getProperty("task-directory").isEmptyString()) {
                                // The workspace compile gets no task when task compilables were
                                // found or the task has a task directory.
                                task = null;
                            }
                            ClientCompileJob clientJob =
                                    new ClientCompileJob(this, "Workspace", project, cc,
                                            compileResults, task, workspaceCompilables, batchSize);
                            jobTicks += clientJob.getWork();
                            compileJobs.add(clientJob);
                        }
                    } else {
                        // Lab compile
                        List<ICompilable> labCompilables =
                                PropertyUtils.findAll(clientCompilables, LAB_COMPILABLES);
                        if (labCompilables.size() > 0) {
                            // Get the current task
                            ITask task = (ITask) PropertyUtils.find(cc.workspace.getTasks(),
                                    new Property("task-num", String.valueOf(cc.taskNumber)));
                            // This will wrap the ITask that does not have an associated Workspace
                            // or its associated repository an associated Project.
                            task = SCMContextReference.wrap(ITask.class, task, this.project);
                            ClientCompileJob clientJob =
                                    new ClientCompileJob(this, "Lab", project, cc, compileResults,
                                            task, labCompilables, batchSize);
                            jobTicks += clientJob.getWork();
                            compileJobs.add(clientJob);
                        }
                    }
                }
                // Cancellation is checked once before scheduling; after that it is handled by the
                // join below.
                if (this.progressMonitor.isCanceled()) {
                    return Status.CANCEL_STATUS;
                }
                if (compileJobs.size() > 0) {
                    // Max threads 0 leaves the group unbounded, and the seed count equals the
                    // number of jobs scheduled here; PostCompileJob is added to the same group by
                    // ServerCompileJob, so the join also waits for it.
                    this.compileGroup = new JobGroup("Roundtable compile", 0, compileJobs.size());
                    for (Job job : compileJobs) {
                        job.setJobGroup(compileGroup);
                        job.schedule();
                    }
                    this.progressMonitor.worked(1);
                    try {
                        // The remaining work becomes the children's total; with one server job and
                        // one client job of work 4, that is 3 + 4 = 7 ticks, advanced by the
                        // children through worked rather than by the join's one-tick child
                        // monitor.
                        this.progressMonitor.setWorkRemaining(jobTicks);
                        this.compileGroup.join(0, this.progressMonitor.newChild(1));
                    } catch (OperationCanceledException e) {
                        // Cancelling while waiting cancels every job in the group; run still
                        // returns OK afterwards.
                        this.compileGroup.cancel();
                    }
                }
            }
            // Child job statuses are not inspected, so failed child compiles still leave this job
            // OK.
            return Status.OK_STATUS;
        } catch (Exception e) {
            return new Status(IStatus.ERROR, SCMPlugin.ID, e.getMessage(), e);
        } finally {
            // The proxy is released on every exit path; a failure while releasing is only logged.
            if (proxy != null) {
                try {
                    proxy._release();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
    }

    /**
     * @param child the child job.
     * @param title The title of the child task.
     */
    public void startWork(Job child, String title) {
        // Updates come only from a child still active in this group, so calls from a finished job
        // or before scheduling are ignored.
        if (this.progressMonitor != null && this.compileGroup != null
                && this.compileGroup.getActiveJobs().contains(child)) {
            this.progressMonitor.setTaskName(title);
        }
    }

    /**
     * @param child the child job.
     * @param ticks The work ticks.
     */
    public void worked(Job child, int ticks) {
        // Same guard as startWork; a server job's two calls plus its PostCompileJob's one add up
        // to its getWork of 3.
        if (this.progressMonitor != null && this.compileGroup != null
                && this.compileGroup.getActiveJobs().contains(child)) {
            this.progressMonitor.worked(ticks);
        }
    }
}
