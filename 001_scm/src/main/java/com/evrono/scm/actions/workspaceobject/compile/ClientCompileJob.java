package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.proxy.IInvocationBuffer;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.oe.OEResult;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.proxy.rtbSessionProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.repository.io.PartResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.compileresults.ICompileResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;

/**
 * Compiles the given compilables on the client and processes the compile results
 */
public class ClientCompileJob extends Job {

    private static final Logger LOGGER = LoggerUtils.getLogger(ClientCompileJob.class);
    /**
     * Path-valued properties of a compilable in which modifyTaskDirectory replaces the task
     * directory with the local task folder location.
     */
    private static final String[] PATH_PROPERTIES = new String[] {
        "comp-params",
        "comp-propath",
        "obj-prog",
        "rcode-file"
    };
    /**
     * Compilables whose comp-type is "W" send their listings to the server through the session
     * proxy. All others write them into local project files, and only those others get listing
     * locks in the scheduling rule.
     */
    private static final IProperty WORKSPACE_COMPILABLES = new Property("comp-type", "W");
    private final CompileJobImpl compileJob;
    private final IProject project;
    private final CompileConfiguration cc;
    private final ICompileResults compileResults;
    private final ITask task;
    private final List<ICompilable> compilables;
    private final int batchSize;
    private final String mode;
    private rtbSessionProxy rtbSessionProxy;

    /**
     * Constructor
     * 
     * @param compileJob the CompileJob
     * @param mode the job mode to execute
     * @param project the project
     * @param cc the configuration
     * @param compileResults the receiver of the processed compiles
     * @param task the task
     * @param compilables the compilables
     * @param batchSize the size of each batch
     */
    public ClientCompileJob(CompileJobImpl compileJob, String mode, IProject project,
        CompileConfiguration cc, ICompileResults compileResults, ITask task,
        List<ICompilable> compilables, int batchSize) {
        super("Roundtable client compile" + (mode != null ? " " + mode : ""));
        this.compileJob = compileJob;
        this.project = project;
        this.cc = cc;
        this.compileResults = compileResults;
        this.task = task;
        this.compilables = compilables;
        this.batchSize = batchSize;
        this.mode = mode;
        // The rule is built once, at construction. It always serializes client compiles, and may
        // also lock .propath and the local listing files.
        setRule(getSchedulingRule(project, cc, task, compilables));
    }

    /**
     * @return the default work
     */
    public int getWork() {
        // One unit per compilable plus one per post-compile batch. For example, 10 compilables
        // with batchSize 4 give 10 + ceil(2.5) = 13.
        return compilables.size()
            + (batchSize > 0 ? (int) Math.ceil(1.0 * compilables.size() / batchSize) : 1);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // Only one tick per compilable is reported here.
        SubMonitor progressMonitor = SubMonitor.convert(monitor, compilables.size());
        ITask activeTask = SCMUtils.getActiveTask(cc.workspace);
        // True when the compile's task is not the active task: one of them is null and the other
        // is not, or their task-num differs. Both null gives false.
        boolean needPropathUpdate = task == null ? activeTask != null : activeTask == null || !task
            .getProperty("task-num").equals(activeTask.getProperty("task-num"));
        try {
            List<ICompilable> postCompiles = new ArrayList<>();
            int postCompileIndex = 0;
            // Created before the loop because sendOSFile uses it, and released in the finally
            // block on every exit path.
            rtbSessionProxy = cc.workspace.proxies().createAO_rtbSessionProxy();
            /*
             * If the compile is not for the current active task, switch to the propath of the
             * compile task.
             */
            if (needPropathUpdate) {
                // Must happen before the first compile so the compiler resolves sources against
                // the compile task. The finally block switches back.
                OEUtils.updatePropath(project, cc.workspace, task, true);
            }
            for (ICompilable compilable : compilables) {
                // Cancelling returns at once, so compiled objects still waiting for a full batch
                // are never post-compiled.
                if (progressMonitor.isCanceled()) {
                    return Status.CANCEL_STATUS;
                }
                // A true result from the hook skips the object entirely: it is not compiled, not
                // added to the results and not counted in progress.
                if (Hook.OBJECT_COMPILE_BEFORE.fire(compilable)) {
                    continue;
                }
                // Task and lab compiles have their paths moved from the task directory to the
                // local task folder first. A workspace compile keeps its task only when the task
                // has no directory, and then nothing is moved.
                if (task != null && !task.getProperty("task-directory").isEmptyString()) {
                    modifyTaskDirectory(task, compilable);
                }
                LOGGER.finest("Client compile " + compilable.getProperty("comp-params").toString());
                compileJob.startWork(this, "Client compile " + compilable.getProperty("object").toString());
                progressMonitor.subTask(compilable.getProperty("object").toString());
                // The r-code directory must exist before the compiler writes the r-code file.
                FileUtils.createDirectory(new File(
                    compilable.getProperty("rcode-file").toString()).getParentFile());
                // Run the compile on the client
                OEResult oeResult = OEUtils.execute(project, "compile", compilable.getProperty(
                    "comp-params").toString(), false);
                // This sets comp-status, so it must come before the status check below.
                updateResults(compilable, oeResult);
                compileResults.add(compilable);
                // Only successfully compiled objects send listings and take part in post-compile.
                if (compilable.getProperty("comp-status").getValue().equals("COMPILED")) {
                    // Send the listing files
                    sendOSFile(compilable, ListingType.XREF, compilable.getProperty("xref-client-tmp"),
                        compilable.getProperty("xref-server-tmp"));
                    sendOSFile(compilable, ListingType.LISTING, compilable.getProperty("list-client-tmp"),
                        compilable.getProperty("list-server-tmp"));
                    sendOSFile(compilable, ListingType.DEBUG, compilable.getProperty("debug-client-tmp"),
                        compilable.getProperty("debug-server-tmp"));
                    postCompiles.add(compilable);
                    // A batch is dispatched each time batchSize more compiled objects have
                    // accumulated, e.g. with batchSize 3 after the 3rd, 6th, and so on. With
                    // batchSize 0 or less, everything goes in one post-compile after the loop.
                    if (batchSize > 0 && postCompiles.size() >= postCompileIndex + batchSize) {
                        postCompile(postCompiles.subList(postCompileIndex, postCompileIndex
                            + batchSize));
                        postCompileIndex += batchSize;
                    }
                } else if (cc.isStopOnError) {
                    // Batches already scheduled still run, but the pending partial batch is
                    // dropped.
                    return Status.CANCEL_STATUS;
                }
                ((IInvocationBuffer) compileResults).flush(); // push results to UI
                // Fired only for objects that were compiled or failed without stopping.
                Hook.OBJECT_COMPILE.fire(compilable);
                progressMonitor.worked(1);
                compileJob.worked(this, 1);
            }
            // Send the remaining ones that did not make a batch
            postCompile(postCompiles.subList(postCompileIndex, postCompiles.size()));
        } catch (Exception e) {
            // Errors also drop the pending partial batch. The finally block still releases the
            // proxy and restores the propath.
            return new Status(IStatus.ERROR, SCMPlugin.ID, e.getMessage(), e);
        } finally {
            if (rtbSessionProxy != null) {
                try {
                    rtbSessionProxy._release();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
            // Undo any propath changes we made
            if (needPropathUpdate) {
                try {
                    // Restores the propath of the task that was active when the run started, which
                    // may be null.
                    OEUtils.updatePropath(project, cc.workspace, activeTask, true);
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e.toString(), e);
                }
            }
        }
        return Status.OK_STATUS;
    }

    /**
     * Schedules post-compiles for the given compilables
     * 
     * @param compilables a list of compilables
     */
    private void postCompile(List<ICompilable> compilables) {
        if (compilables != null && compilables.size() != 0) {
            // The slice is copied because it is a view of a list that keeps growing. Adding to the
            // backing list would invalidate a view held by the scheduled job.
            PostCompileJob postCompile = new PostCompileJob(compileJob, project, cc, compileResults,
                new ArrayList<ICompilable>(compilables));
            // The post-compile job shares this job's visibility and job group, so it is grouped
            // and cancelled together with it.
            postCompile.setSystem(isSystem());
            postCompile.setUser(isUser());
            postCompile.setJobGroup(getJobGroup());
            postCompile.schedule();
        }
    }

    /**
     * Modify all CompilableStat paths to point to the correct directory
     * 
     * @param task the task
     * @param compilable the compilable
     * @throws Exception if the task folder cannot be resolved
     */
    private void modifyTaskDirectory(ITask task, ICompilable compilable)
        throws Exception {
        String taskDirectory = task.getProperty("task-directory").toString();
        String taskFolder = ResourceManager.getFolder(task, true).getLocation().toString();
        for (String pathProperty : PATH_PROPERTIES) {
            IProperty property = compilable.getProperty(pathProperty);
            property.set(property.toString().
                replace(taskDirectory, taskFolder));
        }
    }

    /**
     * Client sender of files. Moves the listings from the compile to the server or to the local
     * workspace
     *
     * @param compilable The compilable being compiled
     * @param listingType Type of file being sent.
     * @param clientTemp The client file name
     * @param serverTemp The server file name
     * @throws Exception if the file cannot be sent
     */
    private void sendOSFile(ICompilable compilable, ListingType listingType, IProperty clientTemp,
        IProperty serverTemp)
            throws Exception {
        LOGGER.finest(listingType + " Client (" + clientTemp + ") Server (" + serverTemp + ")");
        InputStream clientStream = null;
        // Nothing is opened when there is no client file, or when client and server paths are the
        // same.
        if (clientTemp.isEmptyString() || clientTemp.valueEquals(serverTemp)) {
            // There is no client file or the file is on the server
            return;
        }
        try {
            clientStream = new BufferedInputStream(new FileInputStream(clientTemp.toString()));
            IWorkspaceObject workspaceObject;
            IFile file;
            if (compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
                String serverText = serverTemp.toString();
                ResultSet textResultSet = new PartResultSet(clientStream);
                ErrorHolder errorHolder = new ErrorHolder();
                // Calls through the workspace's shared proxies are serialized on the proxies
                // object. The error check runs after the lock is released.
                synchronized (cc.workspace.proxies()) {
                    LOGGER.finer("rtbSessionProxy.rtbSendOSFile(" + serverText + ")");
                    rtbSessionProxy.rtbSendOSFile(serverText, textResultSet, null, errorHolder);
                }
                errorHolder.doErrorCheck();
            } else {
                workspaceObject = (IWorkspaceObject) PluginUtils.adapt(compilable, IWorkspaceObject.class);
                file = ResourceManager.getFile(workspaceObject, listingType, true);
                if (file != null) {
                    if (file.exists()) {
                        ResourceAttributes resourceAttributes = file.getResourceAttributes();
                        // The listing is left read-only after each write, so the flag must be
                        // cleared before its contents can be replaced.
                        resourceAttributes.setReadOnly(false);
                        file.setResourceAttributes(resourceAttributes);
                        file.setContents(clientStream, true, false, null);
                    } else {
                        file.create(clientStream, true, null);
                        // Marked derived because it is generated output of the compile.
                        file.setDerived(true, new NullProgressMonitor());
                    }
                    ResourceAttributes resourceAttributes = file.getResourceAttributes();
                    resourceAttributes.setReadOnly(true);
                    file.setResourceAttributes(resourceAttributes);
                }
            }
        } catch (FileNotFoundException e) {
            // There is no client file to send
            LOGGER.log(Level.WARNING, "Unable to update file", e);
        } finally {
            if (clientStream != null) {
                clientStream.close();
            }
        }
    }

    /**
     * Analyzes the result of the compile and updates the compilable stat properties accordingly.
     * Done on the client machine.
     * 
     * @param compilable The Compilable
     * @param oeResult the oeResult returned from the compile invocation
     */
    private void updateResults(ICompilable compilable, OEResult oeResult) {
        compilable.getProperty("compiled").set(true);
        IProperty compileStatus = compilable.getProperty("comp-status");
        // The status stays COMPILED unless the error block reports severity 1.
        compileStatus.set("COMPILED"); // Assume that it compiled
        IProperty errorLine = compilable.getProperty("comp-error-line");
        IProperty errorText = compilable.getProperty("comp-errors");
        String rawText = oeResult.getStringValue();
        LOGGER.finest(rawText);
        // Fields are separated by \003. When a fourth field exists, it holds the error details
        // separated by \004: index 1 is the line, index 3 the message, and index 5 the severity (1
        // for an error, 2 for a warning). Fewer than four fields means no message and text "OK".
        String[] parts = rawText.split(String.valueOf('\003'));
        if (parts.length > 3) {
            // Parse the error
            parts = parts[3].split(String.valueOf('\004'));
            errorLine.set(Integer.valueOf(parts[1]).intValue());
            if (Integer.valueOf(parts[5]).intValue() == 1) {
                compileStatus.set("COMPILE-ERROR");
            } else if (Integer.valueOf(parts[5]).intValue() == 2) {
                compilable.getProperty("warning-found").set(true);
            }
            errorText.set(parts[3]);
        } else {
            errorText.set("OK");
        }
    }

    /**
     * @param project the project
     * @param cc the compile configuration
     * @param task the associated task for this compile
     * @param compilables the compilables
     * @return a scheduling rule for the compile and dependent operations
     */
    private static ISchedulingRule getSchedulingRule(IProject project,
        CompileConfiguration cc, ITask task, List<ICompilable> compilables) {
        // Always present, so no two client compiles ever run at the same time.
        ISchedulingRule rule = new ClientCompileSchedulingRule();
        ITask activeTask = SCMUtils.getActiveTask(cc.workspace);
        boolean needPropathUpdate = task == null ? activeTask != null : activeTask == null || !task
            .getProperty("task-num").equals(activeTask.getProperty("task-num"));
        if (needPropathUpdate) {
            // run rewrites .propath when switching tasks, so it is locked here.
            rule = MultiRule.combine(rule, project.getFile(".propath"));
        }
        for (ICompilable compilable : compilables) {
            // Only non-"W" compilables write local listing files.
            if (!compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
                IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(
                    compilable, IWorkspaceObject.class);
                rule = lockListingFile(rule, workspaceObject, ListingType.XREF);
                rule = lockListingFile(rule, workspaceObject, ListingType.LISTING);
                rule = lockListingFile(rule, workspaceObject, ListingType.DEBUG);
            }
        }
        return rule;
    }

    /**
     * Lock the existing file or parent folder if it does not exists
     * 
     * @param rule the rule
     * @param workspaceObject the associated workspace object
     * @param listingType the listing type
     * @return the modified rule
     */
    private static ISchedulingRule lockListingFile(ISchedulingRule rule,
        IWorkspaceObject workspaceObject, ListingType listingType) {
        // Locks the existing listing file, or else its parent, where it will be created. With no
        // listing file, the listing folder or its parent is locked instead. Any exception leaves
        // the rule unchanged, so nothing is locked for that listing.
        try {
            IFile file = ResourceManager.getFile(workspaceObject, listingType);
            if (file != null) {
                if (file.exists()) {
                    return MultiRule.combine(rule, file);
                }
                return MultiRule.combine(rule, file.getParent());
            }
            IFolder listingFolder = ResourceManager.getListingFolder(workspaceObject);
            if (listingFolder == null) {
                return rule; // nothing to lock
            }
            if (listingFolder.exists()) {
                return MultiRule.combine(rule, listingFolder);
            }
            return MultiRule.combine(rule, listingFolder.getParent());
        } catch (Exception e) {
            return rule;
        }
    }

    /**
     * This rule is to make sure there are no other client compiles going on.
     */
    private static class ClientCompileSchedulingRule implements ISchedulingRule {

        @Override
        public boolean contains(ISchedulingRule rule) {
            // Any two instances conflict with and contain each other, so only one job holding this
            // rule runs at a time.
            return this.equals(rule) || rule instanceof ClientCompileSchedulingRule;
        }

        @Override
        public boolean isConflicting(ISchedulingRule rule) {
            return this.equals(rule) || rule instanceof ClientCompileSchedulingRule;
        }
    }
}
