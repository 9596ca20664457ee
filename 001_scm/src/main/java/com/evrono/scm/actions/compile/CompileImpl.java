/*
 * Compiles repository objects as an Eclipse workspace operation. execute creates a workspace proxy
 * and a session proxy, asks the server for the list of objects to compile, and splits that list
 * into task compilables and workspace compilables. It compiles them in batches through getBatch
 * and compile, switching the client propath to the right task first. compile builds each object on
 * the client or the server, copies its xref, listing and debug outputs, and runs a post-compile
 * analysis. The proxy fields are set in execute and used by compile, and every proxy call is made
 * while holding the lock on cc.workspace.proxies().
 */
package com.evrono.scm.actions.compile;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.FileUtils;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.oe.OEResult;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.proxy.rtbSessionProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ICompilable;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ListingType;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.repository.io.PartResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Compiles the given workspace objects
 */

public class CompileImpl extends WorkspaceModifyOperation {

    private static final Logger LOGGER = LoggerUtils.getLogger(CompileImpl.class.getName());

    /**
     * Names of the path-bearing properties that modifyTaskDirectory rewrites for each client-side
     * task compile.
     */
    private static final String[] PATH_PROPERTIES = new String[] { "comp-params", "comp-propath", "obj-prog", "rcode-file" };
    /**
     * Filter that picks compilables with comp-type "T", which must compile with the task's propath
     * in place.
     */
    private static final IProperty TASK_COMPILABLES = new Property("comp-type", "T");
    /**
     * Filter that picks comp-type "W" objects; compile also compares against it to decide whether
     * outputs are streamed to the server or written into the project.
     */
    private static final IProperty WORKSPACE_COMPILABLES = new Property("comp-type", "W");

    private IProject project;
    private CompileConfiguration cc;
    private CompileResultsContentProvider compileResults;
    private IWorkspaceObject[] workspaceObjects;
    /**
     * Created at the start of execute and released in its finally, so compile may only run within
     * execute.
     */
    private rtbWorkspaceProxy rtbWorkspaceProxy;
    private rtbSessionProxy rtbSessionProxy;

    /*************************************************************************
     * Constructor
     * @param cc
     * @param compileResults
     * @param workspaceObjects
     *************************************************************************/
    public CompileImpl(IProject project, CompileConfiguration cc, CompileResultsContentProvider compileResults,
            IWorkspaceObject... workspaceObjects) {
        // workspaceObjects may be empty, as the varargs allow; execute then passes a null result
        // set to the pre-compile call.
        this.project = project;
        this.cc = cc;
        this.compileResults = compileResults;
        this.workspaceObjects = workspaceObjects;
    }

    /*************************************************************************
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     *************************************************************************/
    @Override
    public void execute(IProgressMonitor progressMonitor) throws InvocationTargetException, InterruptedException {
        try {
            rtbWorkspaceProxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();
            rtbSessionProxy = cc.workspace.proxies().createAO_rtbSessionProxy();
            try {

                // Gives the server a slash-separated path ending in "/". For example, a canonical
                // path "C:\tmp\RTB" becomes "C:/tmp/RTB/".
                String tempFolderLocation = FileUtils.getTempDirectory("RTB").getCanonicalPath().replace('\\', '/') + "/";
                String workspaceID = cc.workspace.getProperty("wspace-id").toString();

                /**
                 * If there are no workspace objects, the resultset is null; otherwise it holds the given workspace objects
                 */
                ResultSet resultSet = workspaceObjects.length == 0 ? null : new ObjectResultSet(workspaceObjects);
                // Output holders that rtbCompilePre fills with the objects to compile and any
                // error.
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                ErrorHolder errorHolder = new ErrorHolder();
                ICompilable[] preCompileList = null;
                LOGGER.fine(new StringBuilder("rtbWorkspaceProxy.rtbCompilePre(").append(tempFolderLocation).append(",").append(workspaceID)
                        .append(",").append(cc.taskNumber).append(",").append(cc.moduleName).append(",").append(cc.groupName).append(",")
                        .append(cc.objectType).append(",").append(cc.object).append(",").append(cc.isXref).append(",").append(cc.isListings)
                        .append(",").append(cc.isForce).append(",").append(cc.isSmartCompile).append(",").append(cc.isIgnoreWarnings).append(",")
                        .append(cc.isTaskCompletion).append(",").append(true).append(")").toString());
                // The proxies are shared, so calls on them are serialized on this lock. The holder
                // is also read into an array inside the lock, right after the call that filled it.
                synchronized (cc.workspace.proxies()) {
                    rtbWorkspaceProxy.rtbCompilePre(tempFolderLocation, workspaceID, cc.taskNumber, cc.moduleName, cc.groupName, cc.objectType,
                            cc.object, cc.pmod, cc.isXref, cc.isListings, cc.isForce, cc.isSmartCompile, cc.isIgnoreWarnings, cc.isTaskCompletion,
                            true, cc.isTaskRCode, resultSet, new IntHolder(), resultSetHolder, errorHolder);
                    preCompileList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(), resultSetHolder);
                }
                // Wrap the compilables with the project context
                preCompileList = SCMContextReference.wrap(ICompilable.class, preCompileList, project);
                // When an error was shown, the operation stops here; the outer finally blocks
                // still release the proxies and close the monitor.
                if (errorHolder.displayError("Roundtable - Compile")) {
                    return;
                }
                // Total work equals the number of objects; compile reports one unit for each
                // object it reaches.
                progressMonitor.beginTask("Compiling", preCompileList.length);
                // Tracks which task the client propath currently reflects, starting from the
                // session's active task; the finally block compares it again to restore the
                // propath.
                ITask propathTask = cc.workspace.getRepository().getSession().getActiveTask();
                try {
                    // List of compilables from tasks should be compiled taking into account the client propath
                    List<ICompilable> taskCompilables = PropertyUtils.findAll(preCompileList, TASK_COMPILABLES);
                    if (taskCompilables.size() > 0) {
                        // Switches the propath only when needed. For example, with active task 12
                        // and cc.taskNumber 15, task 15 is looked up among the workspace tasks and
                        // its propath applied; with active task 15 nothing changes.
                        if ((propathTask == null) || (propathTask.getProperty("task-num").toInt() != cc.taskNumber)) {
                            // Must edit propath for this task before proceeding
                            propathTask = (ITask) PropertyUtils.find(cc.workspace.getTasks(), new Property("task-num", String.valueOf(cc.taskNumber)));
                            propathTask = SCMContextReference.wrap(ITask.class, propathTask, project);
                            OEUtils.updatePropath(project, cc.workspace, propathTask);
                        }
                        // getBatch removes each batch from the list, so the loop ends when the
                        // list is empty; a cancel is checked between batches.
                        while (!taskCompilables.isEmpty() && !progressMonitor.isCanceled()) {
                            compile(project, propathTask, getBatch(taskCompilables), progressMonitor);
                        }
                    }
                    // Compile workspace objects last
                    List<ICompilable> workspaceCompilables = PropertyUtils.findAll(preCompileList, WORKSPACE_COMPILABLES);
                    if (workspaceCompilables.size() > 0) {
                        // Workspace objects compile with no task on the propath, so any task is
                        // removed. Setting the field to null lets the finally block see that a
                        // restore is needed.
                        if (propathTask != null) {
                            propathTask = null;
                            OEUtils.updatePropath(project, cc.workspace, null); // Remove task
                        }
                        while (!workspaceCompilables.isEmpty() && !progressMonitor.isCanceled()) {
                            compile(project, null, getBatch(workspaceCompilables), progressMonitor);
                        }
                    }
                } finally {
                    // Restore task
                    ITask activeTask = cc.workspace.getRepository().getSession().getActiveTask();
                    boolean updatePropath = false;
                    // A restore is needed only when the propath task differs from the session's
                    // active task: one is null and the other is not, or their task-num values
                    // differ. For example, active 12 and propath task 15 restores 12; two nulls do
                    // nothing.
                    updatePropath |= (activeTask != null) && (propathTask == null);
                    updatePropath |= (activeTask == null) && (propathTask != null);
                    updatePropath |= (activeTask != null) && (propathTask != null) && (!activeTask
                            .getProperty("task-num").equals(propathTask.getProperty("task-num")));
                    if (updatePropath) {
                        OEUtils.updatePropath(project, cc.workspace, activeTask);
                    }
                }
            } finally {
                // Always release the proxies
                if (rtbWorkspaceProxy != null) {
                    rtbWorkspaceProxy._release();
                }
                if (rtbSessionProxy != null) {
                    rtbSessionProxy._release();
                }
            }
        } catch (Exception e) {
            // Every exception, InterruptedException included, is reported here and not rethrown,
            // so callers see no exception from execute.
            UIUtils.handle(LOGGER, Level.SEVERE, e);
        } finally {
            // The monitor is closed on every path, including the early return after a pre-compile
            // error.
            progressMonitor.done();
        }
    }

    /**
     * @param compilables The list of compilables to be compiled in which the batch will be removed from
     * @return The compilables without referencing the original list
     */
    private List<ICompilable> getBatch(List<ICompilable> compilables) {
        // The batch size comes from the project preference. Zero or less means one batch of
        // everything; otherwise it is capped at what remains. For example, a size of 10 with 25
        // objects gives batches of 10, 10 and 5.
        int batchSize = SCMPreference.COMPILE_BATCH_SIZE.getValue(project).toInt();
        if (batchSize <= 0) {
            batchSize = compilables.size();
        } else {
            batchSize = Math.min(batchSize, compilables.size());
        }
        List<ICompilable> batch = new SafeList<>();
        while (batch.size() < batchSize) {
            // Taking from the front keeps the server's order and shrinks the caller's list, which
            // is what ends the loops in execute.
            batch.add(compilables.remove(0));
        }
        return batch;
    }

    /**
     * Compiles the given list of compilables
     * @param task
     * @param preCompileList
     * @param progressMonitor
     * @throws Exception
     */
    private void compile(IProject project, ITask task, List<ICompilable> preCompileList, IProgressMonitor progressMonitor) throws Exception {

        // Build the compiled list by compiling each object individually
        List<ICompilable> compiledList = new SafeList<>();
        for (ICompilable compilable : preCompileList) {
            // A cancel also arrives from compile itself when cc.isStopOnError is set and an object
            // fails.
            if (progressMonitor.isCanceled()) {
                // Cancelling stops compiling further objects. Objects already compiled in this
                // batch are still analysed, refreshed and passed to OBJECT_COMPILE.
                break;
            }
            progressMonitor.subTask(compilable.getProperty("object").toString());
            // Progress is counted before the hook, so skipped objects still advance the monitor.
            progressMonitor.worked(1);
            // A true result from the hook skips the object entirely: it is not compiled, shown in
            // the results or added to compiledList.
            if (Hook.OBJECT_COMPILE_BEFORE.fire(compilable)) {
                continue;
            }
            LOGGER.fine(new StringBuilder("compile ").append(compilable.getProperty("comp-params").toString()).toString());
            IProperty compileStatus = compilable.getProperty("comp-status");
            IProperty clientCompile = compilable.getProperty("client-compile");
            // The object's client-compile flag chooses between compiling locally through OE and
            // asking the server to compile it.
            if (clientCompile.toBoolean()) {
                // Compile the object client side using "compile"

                if (task != null) {
                    // Task compiles point the path properties at the local task folder before the
                    // compile parameters are used.
                    modifyTaskDirectory(task, compilable);
                }
                // The output of the OE "compile" call is parsed by updateResults into status,
                // error line and error text.
                OEResult oeResult = OEUtils.execute(project, "compile", compilable.getProperty("comp-params").toString(), false);
                updateResults(compilable, oeResult);
            } else {
                // Compile the object server side

                String workspaceID = cc.workspace.getProperty("wspace-id").toString();
                // Sends a one-object result set; the data the server returns in the same holder
                // replaces the compilable's data.
                ResultSetHolder resultSetHolder = new ResultSetHolder(new ObjectResultSet(compilable));
                ErrorHolder errorHolder = new ErrorHolder();
                LOGGER.fine(new StringBuilder("rtbWorkspaceProxy.rtbCompileObjects(").append(workspaceID).append(")").toString());
                synchronized (cc.workspace.proxies()) {
                    rtbWorkspaceProxy.rtbCompileObjects(workspaceID, resultSetHolder, errorHolder);
                    compilable.setData(RepositoryUtils.createData(Compilable.class, resultSetHolder));
                }
                // The error is checked after the lock is released, so the lock is held only for
                // the proxy call and the data update.
                errorHolder.doErrorCheck();
            }
            // Every object that went through a compile is shown in the results view, whatever its
            // status.
            compileResults.add(compilable);
            compileResults.refreshViewer();
            // Only objects with status "COMPILED" get their outputs copied and go on to
            // post-compile analysis; any other status may cancel the run.
            if (compileStatus.getValue().equals("COMPILED")) {
                // Update the xref file
                IProperty xRefClientTemp = compilable.getProperty("xref-client-tmp");
                IProperty xRefServerTemp = compilable.getProperty("xref-server-tmp");
                LOGGER.log(Level.FINEST, new StringBuilder("Client Xref(").append(xRefClientTemp).append(") Server Xref(").append(xRefServerTemp)
                        .append(")").toString());
                // Copies only when a client temp file exists and its path differs from the server
                // path; equal paths mean the file is already where the server expects it.
                if (!xRefClientTemp.isEmptyString() && !xRefClientTemp.valueEquals(xRefServerTemp)) {
                    try {
                        // Workspace objects stream the client file to the server path; task
                        // objects write it into the XREF resource of the project instead.
                        if (compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
                            // Stream the file from the client to the server
                            String xRefServerText = xRefServerTemp.toString();
                            ResultSet textResultSet = new PartResultSet(new FileInputStream(xRefClientTemp.toString()));
                            ErrorHolder errorHolder = new ErrorHolder();
                            LOGGER.fine(new StringBuilder("rtbSessionProxy.rtbSendOSFile(").append(xRefServerText).append(")").toString());
                            synchronized (cc.workspace.proxies()) {
                                rtbSessionProxy.rtbSendOSFile(xRefServerText, textResultSet, null, errorHolder);
                            }
                            errorHolder.doErrorCheck();
                        } else {
                            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(compilable, IWorkspaceObject.class);
                            IFile xRefFile = ResourceManager.getFile(workspaceObject, ListingType.XREF, true);
                            FileInputStream fis = new FileInputStream(xRefClientTemp.toString());
                            updateFile(xRefFile, fis);
                        }
                    } catch (FileNotFoundException e) {
                        LOGGER.log(Level.WARNING, "Unable to update Xref file", e);
                    }
                }
                // Update the listing file
                IProperty listClientTemp = compilable.getProperty("list-client-tmp");
                IProperty listServerTemp = compilable.getProperty("list-server-tmp");
                LOGGER.log(Level.FINEST, new StringBuilder("Client Listing(").append(listClientTemp).append(") Server Listing(")
                        .append(listServerTemp).append(")").toString());
                // Same rule as the xref file: copy only when the client path is set and differs
                // from the server path.
                if (!listClientTemp.isEmptyString() && !listClientTemp.valueEquals(listServerTemp)) {
                    try {
                        if (compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
                            // Stream the file from the client to the server
                            String listServerText = listServerTemp.toString();
                            ResultSet textResultSet = new PartResultSet(new FileInputStream(listClientTemp.toString()));
                            ErrorHolder errorHolder = new ErrorHolder();
                            LOGGER.fine(new StringBuilder("rtbSessionProxy.rtbSendOSFile(").append(listServerText).append(")").toString());
                            synchronized (cc.workspace.proxies()) {
                                rtbSessionProxy.rtbSendOSFile(listServerText, textResultSet, null, errorHolder);
                            }
                            errorHolder.doErrorCheck();
                        } else {
                            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(compilable, IWorkspaceObject.class);
                            IFile listFile = ResourceManager.getFile(workspaceObject, ListingType.LISTING, true);
                            FileInputStream fis = new FileInputStream(listClientTemp.toString());
                            updateFile(listFile, fis);
                        }
                    } catch (FileNotFoundException e) {
                        LOGGER.log(Level.WARNING, "Unable to update compile listing", e);
                    }
                }
                // Update the debug file
                IProperty debugClientTemp = compilable.getProperty("debug-client-tmp");
                IProperty debugServerTemp = compilable.getProperty("debug-server-tmp");
                LOGGER.log(Level.FINEST, new StringBuilder("Client Debug(").append(debugClientTemp).append(") Server Debug(").append(debugServerTemp)
                        .append(")").toString());
                // Same rule again for the debug listing, using the DEBUG resource for task
                // objects.
                if (!debugClientTemp.isEmptyString() && !debugClientTemp.valueEquals(debugServerTemp)) {
                    try {
                        if (compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
                            // Stream the file from the client to the server
                            String debugServerText = debugServerTemp.toString();
                            ResultSet textResultSet = new PartResultSet(new FileInputStream(debugClientTemp.toString()));
                            ErrorHolder errorHolder = new ErrorHolder();
                            LOGGER.fine(new StringBuilder("rtbSessionProxy.rtbSendOSFile(").append(debugServerText).append(")").toString());
                            synchronized (cc.workspace.proxies()) {
                                rtbSessionProxy.rtbSendOSFile(debugServerText, textResultSet, null, errorHolder);
                            }
                            errorHolder.doErrorCheck();
                        } else {
                            IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(compilable, IWorkspaceObject.class);
                            IFile debugFile = ResourceManager.getFile(workspaceObject, ListingType.DEBUG, true);
                            FileInputStream fis = new FileInputStream(debugClientTemp.toString());
                            updateFile(debugFile, fis);
                        }
                    } catch (FileNotFoundException e) {
                        LOGGER.log(Level.WARNING, "Unable to update debug listing", e);
                    }
                }
                compiledList.add(compilable);
            } else {
                // With stop-on-error set, a failed object cancels the monitor. That ends this loop
                // at the next object and the batch loops in execute.
                if (cc.isStopOnError) {
                    progressMonitor.setCanceled(true);
                }
            }
        }

        // Post-compilation analysis of the compiled objects
        progressMonitor.subTask("post-compilation analysis");
        // Starts empty so the marking loop below does nothing when no object compiled.
        ICompilable[] postCompileList = new ICompilable[0];
        if (compiledList.size() > 0) {
            ResultSetHolder resultSetHolder = new ResultSetHolder(new ObjectResultSet(compiledList));
            LOGGER.fine("rtbWorkspaceProxy.rtbCompilePost()");
            synchronized (cc.workspace.proxies()) {
                // The server returns the objects whose cross-reference analysis failed; each one
                // is flagged below with its xref-errors text.
                rtbWorkspaceProxy.rtbCompilePost(resultSetHolder);
                postCompileList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(), resultSetHolder);
            }
        }
        // These are new objects built from the server result, so they are added to the results
        // view alongside the earlier entries.
        for (ICompilable compilable : postCompileList) {
            compilable.getProperty("comp-status").set("XREF-ERROR");
            compilable.getProperty("comp-errors").set(compilable.getProperty("xref-errors"));
            compileResults.add(compilable);
            if (cc.isStopOnError) {
                progressMonitor.setCanceled(true);
            }
        }
        // Refresh and the OBJECT_COMPILE hook apply to every object in compiledList, including
        // those just flagged as XREF-ERROR.
        for (ICompilable compilable : compiledList) {
            compilable.getWorkspaceObject().refreshData(); // Refresh the workspace object
            Hook.OBJECT_COMPILE.fire(compilable);
        }
    }

    /**
     * Updates the given file with the given input stream contents
     * @param file
     * @param inputStream
     * @throws Exception
     */
    private void updateFile(IFile file, InputStream inputStream) throws Exception {
        // An existing file is set read-only below, so the flag must be cleared before setContents
        // can write. The write forces the change and keeps no local history.
        if (file.exists()) {
            // Ensure read-only protection is off
            ResourceAttributes resourceAttributes = file.getResourceAttributes();
            resourceAttributes.setReadOnly(false);
            file.setResourceAttributes(resourceAttributes);
            file.setContents(inputStream, true, false, null);
        } else {
            // Create the file as a derived resource
            file.create(inputStream, true, null);
            // A new file is marked derived because its content is produced by compilation.
            file.setDerived(true);
        }
        // Both paths end with the file read-only.
        ResourceAttributes resourceAttributes = file.getResourceAttributes();
        resourceAttributes.setReadOnly(true);
        file.setResourceAttributes(resourceAttributes);
    }

    /**
     * @param task The active task
     * @param compilable
     * @throws CoreException
     * @throws Exception
     */
    private void modifyTaskDirectory(ITask task, ICompilable compilable) throws CoreException, Exception {
        // Every occurrence of the server task directory in each path property is replaced by the
        // local folder location. For example, with task-directory "/rtb/t15" and folder
        // "/home/ws/t15", "/rtb/t15/a.p" becomes "/home/ws/t15/a.p".
        String taskDirectory = task.getProperty("task-directory").toString();
        // Ensure the task folder exists
        String taskFolder = ResourceManager.getFolder(task, true).getLocation().toString();
        // Replace all occurrences of taskDirectory with taskFolder
        for (String pathProperty : PATH_PROPERTIES) {
            IProperty property = compilable.getProperty(pathProperty);
            property.set(property.toString().replace(taskDirectory, taskFolder));
        }
    }

    /**
     * Updates the compilable with the given oe output
     * @param compilable
     * @param oeResult
     */
    private static void updateResults(ICompilable compilable, OEResult oeResult) {
        // The object is first marked compiled with status "COMPILED"; the parsed output can then
        // downgrade the status to "COMPILE-ERROR".
        compilable.getProperty("compiled").set(true);
        IProperty compileStatus = compilable.getProperty("comp-status");
        compileStatus.set("COMPILED");
        IProperty errorLine = compilable.getProperty("comp-error-line");
        IProperty errorText = compilable.getProperty("comp-errors");
        String rawText = oeResult.getStringValue();
        LOGGER.log(Level.FINER, rawText);
        // The output is split on control character 3; a fourth field, when present, holds the
        // error details.
        String[] parts = rawText.split(String.valueOf((char) 3));
        // Check for OE Errors
        if (parts.length > 3) {
            parts = parts[3].split(String.valueOf((char) 4));
            errorLine.set(Integer.valueOf(parts[1]).intValue());
            if (Integer.valueOf(parts[5]).intValue() == 1) {
                compileStatus.set("COMPILE-ERROR");
            } else if (Integer.valueOf(parts[5]).intValue() == 2) {
                compilable.getProperty("warning-found").set(true);
            }
            errorText.set(parts[3]);
        } else {
            // With no error field the status stays "COMPILED" and the error text reads "OK".
            errorText.set("OK");
        }
    }
}
