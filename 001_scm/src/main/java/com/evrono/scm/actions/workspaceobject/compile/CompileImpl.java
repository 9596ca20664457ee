/*
 * Compiles a set of workspace objects as an Eclipse workspace operation. A precompile call to the
 * server returns the compilables, which are split by their client-compile property. Server
 * compilables go to a background thread that sends them to the server in batches. Client
 * compilables are compiled locally in task, workspace or lab groups, one thread per group in turn,
 * with the propath switched to the matching task and restored at the end. Objects that compile
 * locally are queued on a post-compile thread, which batches cross-reference and listing
 * post-processing and refreshes their data; the operation's own thread keeps flushing the buffered
 * monitor and results until the workers finish.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.property.Property;
import com.evrono.scm.eclipse.property.PropertyUtils;
import com.evrono.scm.eclipse.proxy.IInvocationBuffer;
import com.evrono.scm.eclipse.proxy.InvocationBuffer;
import com.evrono.scm.eclipse.ui.UIUtils;
import com.evrono.scm.eclipse.util.FileUtils;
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
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.impl.RepositoryUtils;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.repository.io.PartResultSet;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.compileresults.ICompileResults;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * This class uses a threaded architecture to execute the compile.
 * The compile has 3 main steps:
 * <ol>
 * <li>ServerCompiles objects that are not client-compile</li>
 * <li>ClientCompiles objects that are client-compile</li>
 * <li>PostCompiles objects</li>
 * </ol>
 */
public class CompileImpl extends WorkspaceModifyOperation {

  private static final Logger LOGGER = LoggerUtils.getLogger(CompileImpl.class);

  /**
   * Properties whose text modifyTaskDirectory rewrites, replacing the task's server directory with
   * the local task folder.
   */
  private static final String[] PATH_PROPERTIES = new String[] {"comp-params", "comp-propath", "obj-prog", "rcode-file"};

  /**
   * Filters for PropertyUtils.findAll that split the precompile list by the value of
   * client-compile.
   */
  private static final IProperty SERVER_COMPILABLES = new Property("client-compile", "false");
  private static final IProperty CLIENT_COMPILABLES = new Property("client-compile", "true");

  /**
   * Filters on comp-type that pick the task, lab or workspace client group; WORKSPACE_COMPILABLES
   * is also what sendOSFile uses to decide whether a listing goes back to the server.
   */
  private static final IProperty TASK_COMPILABLES = new Property("comp-type", "T");
  private static final IProperty LAB_COMPILABLES = new Property("comp-type", "L");
  private static final IProperty WORKSPACE_COMPILABLES = new Property("comp-type", "W");

  /**
   * Read once per operation from the COMPILE_BATCH_SIZE preference; zero or less makes getBatch
   * take the whole list, and PostCompile also uses it as its wake-up threshold.
   */
  private int batchSize;
  private IProject project;
  private CompileConfiguration cc;
  /**
   * Wrapped by InvocationBuffer.create in both constructors; worker threads call it, and the
   * wrapper is flushed from the operation's thread in the wait loops.
   */
  private ICompileResults compileResults;
  private IWorkspaceObject[] workspaceObjects;
  /**
   * Buffered wrapper of the monitor passed to execute; its canceled flag is the stop signal every
   * worker thread checks.
   */
  private IProgressMonitor progressMonitor;

  // Proxies that are shared among threads.
  private rtbWorkspaceProxy rtbWorkspaceProxy;
  /**
   * Both proxies are created at the start of execute and released in its finally; every call on
   * them is made while holding the lock on cc.workspace.proxies(), the same lock getPreCompileList
   * uses.
   */
  private rtbSessionProxy rtbSessionProxy;

  /**
   * Holds the current client group's thread; it is replaced for each group, which is why execute
   * waits for one group before starting the next.
   */
  private ClientCompile clientCompile;
  /**
   * Set only when there are server compilables.
   */
  private ServerCompile serverCompile;
  /**
   * Created by the first ClientCompile and shared by all client groups; it stays null if only
   * server compiles run.
   */
  private PostCompile postCompile;

  /**
   * Constructor
   *
   * @param project
   * @param cc
   * @param compileResults
   * @param workspaceObjects
   */
  public CompileImpl(IProject project, CompileConfiguration cc, ICompileResults compileResults,
      IWorkspaceObject... workspaceObjects) {
    this.project = project;
    this.cc = cc;
    this.compileResults = (ICompileResults) InvocationBuffer.create(ICompileResults.class, compileResults);
    this.workspaceObjects = workspaceObjects;
    // A non-numeric or missing preference value is handled by toInt, whose behaviour is not
    // visible here.
    batchSize = SCMPreference.COMPILE_BATCH_SIZE.getValue(project).toInt();
  }

  /**
   * Constructor
   *
   * @param schedulingRule
   * @param project
   * @param cc
   * @param compileResults
   * @param workspaceObjects
   */
  public CompileImpl(ISchedulingRule schedulingRule, IProject project, CompileConfiguration cc,
      ICompileResults compileResults, IWorkspaceObject... workspaceObjects) {
    // The scheduling rule is handed to WorkspaceModifyOperation; the rest matches the first
    // constructor.
    super(schedulingRule);
    this.project = project;
    this.cc = cc;
    this.compileResults = (ICompileResults) InvocationBuffer.create(ICompileResults.class, compileResults);
    this.workspaceObjects = workspaceObjects;
    batchSize = SCMPreference.COMPILE_BATCH_SIZE.getValue(project).toInt();
  }

  @Override
  public void execute(IProgressMonitor progressMonitor) throws InvocationTargetException, InterruptedException {
    // Inside execute the parameter shadows this field, so the direct monitor calls in execute hit
    // the unwrapped monitor, while workers and the wait helpers use the wrapper.
    this.progressMonitor = (IProgressMonitor) InvocationBuffer.create(IProgressMonitor.class, progressMonitor);
    try {
      // These proxies serve the worker threads; getPreCompileList creates and releases a proxy of
      // its own.
      rtbWorkspaceProxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();
      rtbSessionProxy = cc.workspace.proxies().createAO_rtbSessionProxy();
      ICompilable[] preCompileList = null;
      preCompileList = getPreCompileList(cc, project, workspaceObjects);
      // Null means the precompile failed and was already reported; the finally still releases the
      // proxies and fires the change event.
      if (preCompileList == null) {
        return;
      }
      // Each object gets two units: one when it is compiled and one when it fails or is refreshed
      // in postCompile. For example 3 objects give 6 units; objects skipped by the before-hook get
      // none.
      progressMonitor.beginTask("Compiling", preCompileList.length * 2);
      List<ICompilable> serverCompilables = PropertyUtils.findAll(preCompileList, SERVER_COMPILABLES);
      if (serverCompilables.size() > 0) {
        serverCompile = new ServerCompile(serverCompilables);
        // The server batches run concurrently with the client groups below.
        serverCompile.start();
      }
      flushInvocationBuffers();
      // Verify propath
      ITask propathTask = SCMUtils.getActiveTask(cc.workspace);
      try {
        List<ICompilable> clientCompilables = PropertyUtils.findAll(preCompileList, CLIENT_COMPILABLES);
        // Outside a lab, task objects compile before workspace objects; in a lab only the lab
        // group is compiled.
        if (!cc.isLab) {
          // Task
          List<ICompilable> taskCompilables = PropertyUtils.findAll(clientCompilables, TASK_COMPILABLES);
          if (taskCompilables.size() > 0 && !progressMonitor.isCanceled()) {
            // set task propath
            if (propathTask == null || propathTask.getProperty("task-num").toInt() != cc.taskNumber) {
              propathTask = PropertyUtils.find(cc.workspace.getTasks(),
                  new Property("task-num", String.valueOf(cc.taskNumber)));
              propathTask = SCMContextReference.wrap(ITask.class, propathTask, project);
              OEUtils.updatePropath(project, cc.workspace, propathTask);
            }
            clientCompile = new ClientCompile("Task", propathTask, taskCompilables);
            clientCompile.start();
            // Waiting here keeps one client group running at a time, so its propath stays in place
            // until it finishes.
            waitForClientCompiles();
          }
          // Workspace
          List<ICompilable> workspaceCompilables = PropertyUtils.findAll(clientCompilables, WORKSPACE_COMPILABLES);
          if (workspaceCompilables.size() > 0 && !progressMonitor.isCanceled()) {
            // clear task propath
            if (propathTask != null) {
              propathTask = null;
              OEUtils.updatePropath(project, cc.workspace, (ITask) null);
            }
            // propathTask is null here, so clientCompile does not rewrite task directories for
            // this group.
            clientCompile = new ClientCompile("Workspace", propathTask, workspaceCompilables);
            clientCompile.start();
            waitForClientCompiles();
          }
        } else {
          // Lab
          List<ICompilable> labCompilables = PropertyUtils.findAll(clientCompilables, LAB_COMPILABLES);
          if (labCompilables.size() > 0 && !progressMonitor.isCanceled()) {
            // set task propath
            if (propathTask == null || propathTask.getProperty("task-num").toInt() != cc.taskNumber) {
              propathTask = PropertyUtils.find(cc.workspace.getTasks(),
                  new Property("task-num", String.valueOf(cc.taskNumber)));
              propathTask = SCMContextReference.wrap(ITask.class, propathTask, project);
              OEUtils.updatePropath(project, cc.workspace, propathTask);
            }
            clientCompile = new ClientCompile("Lab", propathTask, labCompilables);
            clientCompile.start();
            waitForClientCompiles();
          }
        }
      } finally {
        // reapply previous propath
        ITask activeTask = SCMUtils.getActiveTask(cc.workspace);
        // Worked cases: active task 12 with propathTask 15 restores 12; active 12 with propathTask
        // null, after a workspace group, restores 12; both null leaves the propath alone.
        boolean updatePropath = false;
        updatePropath |= activeTask != null && propathTask == null;
        updatePropath |= activeTask == null && propathTask != null;
        updatePropath |= activeTask != null && propathTask != null
            && !activeTask.getProperty("task-num").equals(propathTask.getProperty("task-num"));
        if (updatePropath) {
          OEUtils.updatePropath(project, cc.workspace, activeTask);
        }
      }
    } catch (Exception e) {
      // Cancelling makes the workers stop at their next check, so waitForThreads below can return.
      progressMonitor.setCanceled(true);
      UIUtils.handle(LOGGER, Level.SEVERE, e);
    } finally {
      // Workers use the shared proxies, so they are waited for before the proxies are released.
      waitForThreads();
      if (rtbWorkspaceProxy != null) {
        try {
          rtbWorkspaceProxy._release();
        } catch (Exception e) {
          LOGGER.log(Level.WARNING, e.toString(), e);
        }
      }
      if (rtbSessionProxy != null) {
        try {
          rtbSessionProxy._release();
        } catch (Exception e) {
          LOGGER.log(Level.WARNING, e.toString(), e);
        }
      }
      progressMonitor.done();
      // Fired after all compiles, post-compiles and releases are over.
      RepositoryEventProvider.fireChange(getClass());
    }
  }

  /**
   * Runs the server precompile with every CompileConfiguration option on a proxy of its own and
   * returns the resulting compilables wrapped with the project context, or null after reporting
   * any failure.
   */
  public static ICompilable[] getPreCompileList(CompileConfiguration cc, IProject project,
      IWorkspaceObject... workspaceObjects) {
    ICompilable[] compilables;
    rtbWorkspaceProxy workspaceProxy = null;
    try {
      workspaceProxy = cc.workspace.proxies().createAO_rtbWorkspaceProxy();
      // Normalised to forward slashes with a trailing slash, so a canonical path such as C:\x\y is
      // sent as C:/x/y/.
      String tempFolderLocation = FileUtils.getTempDirectory("RTB").getCanonicalPath().replace('\\', '/') + "/";
      String workspaceID = cc.workspace.getProperty("wspace-id").toString();
      // An empty objects argument passes a null result set instead of an empty one.
      ResultSet resultSet = workspaceObjects.length == 0 ? null : new ObjectResultSet(workspaceObjects);
      ResultSetHolder resultSetHolder = new ResultSetHolder();
      ErrorHolder errorHolder = new ErrorHolder();
      // Calls on proxies of this workspace are serialised on this lock, shared with the worker
      // threads.
      synchronized (cc.workspace.proxies()) {
        LOGGER.fine("rtbWorkspaceProxy.rtbCompilePre(" + workspaceID + "," + cc.taskNumber + "," + cc.groupName + ","
            + cc.objectType + "," + cc.object + "," + cc.pmod + "," + cc.beginDate + "," + cc.endDate + ","
            + cc.isImport + "," + cc.isXref + "," + cc.isListings + "," + cc.isForce + "," + cc.isIgnoreWarnings + ","
            + cc.isTaskRCode + "," + cc.noDependencies + "," + cc.isDeleteRCode + "," + cc.isSmartCompile + ","
            + cc.isTaskCompletion + "," + cc.isLab + "," + tempFolderLocation + ")");
        workspaceProxy.rtbCompilePre(workspaceID, cc.taskNumber, "", cc.groupName, cc.objectType, cc.object, cc.pmod,
            cc.beginDate, cc.endDate, cc.isImport, cc.isXref, cc.isListings, cc.isForce, cc.isIgnoreWarnings,
            cc.isTaskRCode, cc.noDependencies, cc.isDeleteRCode, cc.isSmartCompile, cc.isTaskCompletion, cc.isLab,
            true,
            tempFolderLocation, resultSet, new IntHolder(), resultSetHolder, errorHolder);
        // Server errors are checked before the result set is turned into compilables; any
        // exception lands in the catch and yields null.
        errorHolder.doErrorCheck();
        ICompilable[] preCompileList =
            RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(), resultSetHolder);
        compilables = SCMContextReference.wrap(ICompilable.class, preCompileList, project);
      }
    } catch (Exception e) {
      UIUtils.handle(LOGGER, Level.SEVERE, e);
      return null;
    } finally {
      if (workspaceProxy != null) {
        try {
          workspaceProxy._release();
        } catch (Exception e) {
          LOGGER.log(Level.WARNING, e.toString(), e);
        }
      }
    }
    return compilables;
  }

  /**
   * Flush the invocation buffers
   *
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  private void flushInvocationBuffers() throws InvocationTargetException, IllegalAccessException {
    ((IInvocationBuffer) progressMonitor).flush();
    ((IInvocationBuffer) compileResults).flush();
  }

  /**
   * Wait for the client compile be done.
   *
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  private void waitForClientCompiles() throws InvocationTargetException, IllegalAccessException {
    // Flushes at least once even when the thread has already finished or was never started.
    flushInvocationBuffers();
    // Keeps flushing so the worker's buffered calls are delivered while it runs; it returns early
    // once the monitor is canceled.
    while (clientCompile != null && !clientCompile.isDone && !progressMonitor.isCanceled()) {
      flushInvocationBuffers();
    }
  }

  /**
   * Wait for the server compile to be done.
   *
   * @throws InvocationTargetException
   * @throws IllegalAccessException
   */
  private void waitForServerCompiles() throws InvocationTargetException, IllegalAccessException {
    flushInvocationBuffers();
    // Same flush loop as waitForClientCompiles, for the server thread.
    while (serverCompile != null && !serverCompile.isDone && !progressMonitor.isCanceled()) {
      flushInvocationBuffers();
    }
  }

  /**
   * Wait for the threads to die.
   */
  private void waitForThreads() {
    try {
      waitForClientCompiles();
      waitForServerCompiles();
      // Unlike the two helpers above, this loop ignores cancellation, so both threads have
      // finished before post-compile is told to end.
      while ((clientCompile != null && !clientCompile.isDone) || (serverCompile != null && !serverCompile.isDone)) {
        flushInvocationBuffers();
      }
      if (postCompile != null) {
        // Called only after the client threads stop adding, so PostCompile sees the final list and
        // then drains it.
        postCompile.setCompilesDone();
        flushInvocationBuffers();
        while (!postCompile.isDone) {
          flushInvocationBuffers();
        }
      }
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, e.toString(), e);
    }
  }

  /**
   * Gets the next batch of objects to compile.
   *
   * @return
   */
  private java.util.List<ICompilable> getBatch(List<ICompilable> compilables) {
    // Takes items from the front of the given list, which shrinks it: batchSize 10 with 25 items
    // gives batches of 10, 10 and 5, while batchSize 0 gives one batch of 25.
    int size = batchSize <= 0 ? compilables.size() : Math.min(batchSize, compilables.size());
    List<ICompilable> batch = new ArrayList<ICompilable>(size);
    while (batch.size() < size) {
      batch.add(compilables.remove(0));
    }
    return batch;
  }

  /**
   * Compile a list of objects on the client side.
   *
   * @param list
   */
  private void clientCompile(ITask task, List<ICompilable> list) throws Exception {
    for (ICompilable compilable : list) {
      // Cancellation is checked before each object, so a stop-on-error failure ends the group at
      // the next object.
      if (progressMonitor.isCanceled()) {
        return;
      }
      // A hook that returns true skips the object entirely: no progress, no result entry and no
      // after-hook.
      boolean skip = Hook.OBJECT_COMPILE_BEFORE.fire(compilable);
      if (skip) {
        continue;
      }
      LOGGER.finest("Client Compile " + compilable.getProperty("comp-params").toString());
      progressMonitor.subTask(compilable.getProperty("object").toString());
      progressMonitor.worked(1);
      if (task != null) {
        // Only task and lab groups pass a task, so only their path properties are pointed at the
        // local task folder.
        modifyTaskDirectory(task, compilable);
      }
      // Compile
      FileUtils.createDirectory(new File(compilable.getProperty("rcode-file").toString()).getParentFile());
      OEResult oeResult =
          OEUtils.execute(project, "compile", compilable.getProperty("comp-params").toString(), false);
      // updateResults sets comp-status from the compile output, which decides the branch below.
      updateResults(compilable, oeResult);
      // Every compiled object is reported, whether it succeeded or failed.
      compileResults.add(compilable);
      // If compiled ok, collect the data and update the local system
      if (compilable.getProperty("comp-status").getValue().equals("COMPILED")) {
        sendOSFile(compilable, ListingType.XREF, compilable.getProperty("xref-client-tmp"),
            compilable.getProperty("xref-server-tmp"));
        sendOSFile(compilable, ListingType.LISTING, compilable.getProperty("list-client-tmp"),
            compilable.getProperty("list-server-tmp"));
        sendOSFile(compilable, ListingType.DEBUG, compilable.getProperty("debug-client-tmp"),
            compilable.getProperty("debug-server-tmp"));
        // add to the list for the server post compile processing
        postCompile.add(compilable);
      } else {
        progressMonitor.worked(1);
        // With stop-on-error, cancelling ends this group, the server batches and the later groups.
        if (cc.isStopOnError) {
          progressMonitor.setCanceled(true);
        }
      }
      // Fires for compiled and failed objects alike.
      Hook.OBJECT_COMPILE.fire(compilable);
    }
  }

  /**
   * Compile a list of objects on the server side.
   *
   * @param list the list of compilables
   */
  private void serverCompile(List<ICompilable> list) throws Exception {
    // Cancellation is checked once per batch; a batch that starts is sent to the server whole.
    if (progressMonitor.isCanceled()) {
      return;
    }
    // Progress for the whole batch is reported before the server call.
    for (ICompilable compilable : list) {
      LOGGER.finest("Server Compile " + compilable.getProperty("comp-params").toString());
      progressMonitor.subTask(compilable.getProperty("object").toString());
      progressMonitor.worked(1);
    }
    String workspaceID = cc.workspace.getProperty("wspace-id").toString();
    // The holder carries the batch in and, after the call, the compiled results out.
    ResultSetHolder resultSetHolder = new ResultSetHolder(new ObjectResultSet(list));
    ErrorHolder errorHolder = new ErrorHolder();
    ICompilable[] compiledList = null;
    synchronized (cc.workspace.proxies()) {
      LOGGER.fine("rtbWorkspaceProxy.rtbCompileObjects(" + workspaceID + ")[" + list.size() + "]");
      rtbWorkspaceProxy.rtbCompileObjects(workspaceID, resultSetHolder, errorHolder);
      compiledList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(), resultSetHolder);
    }
    // Checked after the lock is released; only the result array was read while holding it.
    errorHolder.doErrorCheck();
    compiledList = SCMContextReference.wrap(ICompilable.class, compiledList, project);
    // Modify the list
    list.clear();
    // update compile results and determine what made it through the post processing
    ICompilable[] compiledArray = compiledList;
    int length = compiledList.length;
    for (int i = 0; i < length; ++i) {
      ICompilable compilable = (ICompilable) compiledArray[i];
      compileResults.add(compilable);
      if (compilable.getProperty("comp-status").getValue().equals("COMPILED")) {
        list.add(compilable);
      }
      else {
        progressMonitor.worked(1);
        if (cc.isStopOnError) {
          progressMonitor.setCanceled(true);
        }
      }
    }
    // Let post compile process
    postCompile(list);
  }

  /**
   * Postcompiles a list of objects on the server side.
   *
   * @param compiled
   */
  private void postCompile(List<ICompilable> compiled) throws Exception {
    // A cancelled run skips both the cross-reference pass and the data refresh.
    if (progressMonitor.isCanceled()) {
      return;
    }
    // XREF
    if ((cc.isXref || cc.isListings) && compiled.size() > 0) {
      ResultSetHolder resultSetHolder = new ResultSetHolder(new ObjectResultSet(compiled));
      ICompilable[] postCompileList = null;
      synchronized (cc.workspace.proxies()) {
        LOGGER.fine("rtbWorkspaceProxy.rtbCompilePost()[" + compiled.size() + "]");
        rtbWorkspaceProxy.rtbCompilePost(resultSetHolder);
        postCompileList = RepositoryUtils.createArray(Compilable.class, cc.workspace.getRepository(), resultSetHolder);
      }
      // Modify the compiled objects
      for (ICompilable compilable : postCompileList) {
        compilable.getProperty("comp-status").set("XREF-ERROR");
        compilable.getProperty("comp-errors").set(compilable.getProperty("xref-errors"));
        compileResults.add(compilable);
        if (cc.isStopOnError) {
          progressMonitor.setCanceled(true);
        }
      }
    }
    // Update the results for each compiled (even with xref errors)
    for (ICompilable compilable : compiled) {
      compilable.getWorkspaceObject().refreshData();
      progressMonitor.worked(1);
    }
  }

  /**
   * Update a client file and then remove it from the server
   *
   * @param compilable
   * @param listingType
   */
  @SuppressWarnings("deprecation")
  private void sendOSFile(ICompilable compilable, ListingType listingType, IProperty clientTemp, IProperty serverTemp)
      throws Exception {
    LOGGER.finest(listingType + " Client (" + clientTemp + ") Server (" + serverTemp + ")");
    InputStream clientStream = null;
    // Nothing is sent when the client temp file is empty or is the same file as the server temp.
    if (clientTemp.isEmptyString() || clientTemp.valueEquals(serverTemp)) {
      // no client file to send
    } else {
      try {
        clientStream = new BufferedInputStream(new FileInputStream(clientTemp.toString()));
        // Workspace compiles upload the file to the server path through the session proxy; other
        // types write it into the local Eclipse file for the listing type.
        if (compilable.getProperty("comp-type").valueEquals(WORKSPACE_COMPILABLES)) {
          String serverText = serverTemp.toString();
          ResultSet textResultSet = new PartResultSet(clientStream);
          ErrorHolder errorHolder = new ErrorHolder();
          synchronized (cc.workspace.proxies()) {
            LOGGER.finer("rtbSessionProxy.rtbSendOSFile(" + serverText + ")");
            rtbSessionProxy.rtbSendOSFile(serverText, textResultSet, null, errorHolder);
          }
          errorHolder.doErrorCheck();
        } else {
          IWorkspaceObject workspaceObject = (IWorkspaceObject) PluginUtils.adapt(compilable, IWorkspaceObject.class);
          IFile file = ResourceManager.getFile(workspaceObject, listingType, true);
          // The read-only flag is cleared before overwriting and set again afterwards; newly
          // created files are marked derived.
          if (file.exists()) {
            ResourceAttributes attributes = file.getResourceAttributes();
            attributes.setReadOnly(false);
            file.setResourceAttributes(attributes);
            file.setContents(clientStream, true, false, null);
          } else {
            file.create(clientStream, true, null);
            // set as derived
            file.setDerived(true, new NullProgressMonitor());
          }
          ResourceAttributes attributes = file.getResourceAttributes();
          attributes.setReadOnly(true);
          file.setResourceAttributes(attributes);
        }
      } catch (FileNotFoundException e) {
        // A missing client file is only logged, so the compile still counts as COMPILED.
        LOGGER.log(Level.WARNING, "Unable to update file", e);
      } finally {
        if (clientStream != null) {
          // The stream is closed on every path once it was opened.
          clientStream.close();
        }
      }
    }
  }

  /**
   * For example, with task directory tasks/t15 and a local task folder /home/p/T15, a propath
   * tasks/t15;src becomes /home/p/T15;src; every occurrence in each property is replaced.
   */
  private static void modifyTaskDirectory(ITask task, ICompilable compilable) throws CoreException, Exception {
    String taskDirectory = task.getProperty("task-directory").toString();
    String taskFolder = ResourceManager.getFolder(task, true).getLocation().toString();
    for (String pathProperty : PATH_PROPERTIES) {
      IProperty property = compilable.getProperty(pathProperty);
      // The replacement is plain text, so '.', '\\' or '$' in either path are taken literally.
      property.set(property.toString().replace(taskDirectory, taskFolder));
    }
  }

  private static void updateResults(ICompilable compilable, OEResult oeResult) {
    // Each call starts by marking the object compiled and COMPILED, then lowers the status only if
    // the output reports an error.
    compilable.getProperty("compiled").set(true);
    IProperty compileStatus = compilable.getProperty("comp-status");
    compileStatus.set("COMPILED");
    IProperty errorLine = compilable.getProperty("comp-error-line");
    IProperty errorText = compilable.getProperty("comp-errors");
    String rawText = oeResult.getStringValue();
    LOGGER.finest(rawText);
    // The output is split on character 3; three or fewer fields mean no message and the error text
    // becomes OK.
    String[] parts = rawText.split(String.valueOf((char) 3));
    if (parts.length > 3) {
      // The fourth field is split again on character 4 and must then hold at least six subfields.
      // For subfields x, 12, y, msg, z, 1 the error line is 12, the status is COMPILE-ERROR and
      // the text is msg; a value of 2 instead sets warning-found and keeps COMPILED.
      parts = parts[3].split(String.valueOf((char) 4));
      errorLine.set(Integer.valueOf(parts[1]).intValue());
      if (Integer.valueOf(parts[5]) == 1) {
        compileStatus.set("COMPILE-ERROR");
      } else if (Integer.valueOf(parts[5]) == 2) {
        compilable.getProperty("warning-found").set(true);
      }
      errorText.set(parts[3]);
    } else {
      errorText.set("OK");
    }
  }

  /**
   * This class performs the client side compile
   */
  private class ClientCompile extends Thread {

    private ITask task;
    private List<ICompilable> list;
    /**
     * Set at the end of run, after a failure too, so the wait loops end.
     */
    private boolean isDone;

    private ClientCompile(String name, ITask task, List<ICompilable> list) {
      this.task = task;
      this.list = list;
      setName("RTB " + name + " Compile");
      // This runs on the operation's thread before the thread starts, so the first client group
      // creates and starts the shared PostCompile.
      if (postCompile == null) {
        postCompile = new PostCompile();
        postCompile.start();
      }
    }

    @Override
    public void run() {
      try {
        clientCompile(task, list);
      } catch (Exception e) {
        progressMonitor.setCanceled(true);
        UIUtils.handle(LOGGER, Level.SEVERE, e);
      }
      isDone = true;
    }

  }

  /**
   * This class performs the server Compile.
   */
  private class ServerCompile extends Thread {

    private List<ICompilable> list;
    private boolean isDone;

    private ServerCompile(List<ICompilable> list) {
      this.list = list;
      setName("RTB Server Compile");
    }

    @Override
    public void run() {
      try {
        // Each pass removes one batch from list, so the loop ends when the list is empty or the
        // monitor is canceled.
        while (!progressMonitor.isCanceled() && !list.isEmpty()) {
          serverCompile(getBatch(list));
        }
      } catch (Exception e) {
        progressMonitor.setCanceled(true);
        UIUtils.handle(LOGGER, Level.SEVERE, e);
      }
      isDone = true;
    }
  }

  /**
   * This class performs the post compile for xref.
   *
   */
  private class PostCompile extends Thread {

    /**
     * Guarded by its own monitor; client threads add to it while this thread takes batches from
     * it.
     */
    private List<ICompilable> list = new ArrayList<ICompilable>();
    private boolean isDone;
    private boolean isCompilesDone;

    private PostCompile() {
      setName("RTB Post Compile");
    }

    /**
     * Wakes the post-compile thread once a full batch is waiting; with batchSize zero or less
     * every add wakes it.
     */
    private void add(ICompilable compiled) {
      synchronized (list) {
        list.add(compiled);
        if (list.size() >= batchSize) {
          list.notifyAll();
        }
      }
    }

    /**
     * The flag is set before the notify, so a woken thread sees it and takes whatever remains.
     */
    private void setCompilesDone() {
      isCompilesDone = true;
      synchronized (list) {
        list.notifyAll();
      }
    }

    @Override
    public void run() {
      try {
        // Ends on cancellation, or once compiles are done and the list has been drained.
        while (!progressMonitor.isCanceled() && !(isCompilesDone && list.isEmpty())) {
          List<ICompilable> batch = null;
          synchronized (list) {
            // Keep waiting until we have enough in the batch or all the compiles are done
            if (!isCompilesDone && list.size() < batchSize) {
              list.wait();
            }
            batch = getBatch(list);
          }
          // Don't process an empty batch
          if (batch.size() > 0) {
            postCompile(batch);
          }
        }
      } catch (Exception e) {
        progressMonitor.setCanceled(true);
        UIUtils.handle(LOGGER, Level.SEVERE, e);
      }
      isDone = true;
    }
  }

}
