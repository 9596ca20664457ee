/*
 * Links a source-control workspace to the OpenEdge tooling of an Eclipse project. It copies the
 * workspace's database connections into OpenEdge connection profiles, rebuilds the project propath
 * from the workspace's comma-separated propath, and runs either of two bundled runtime programs in
 * the project's runtime. Each operation that touches the runtime goes through getOEProject, which
 * waits for the runtime to connect and may offer a restart before failing. Generated propath
 * entries carry a fixed name prefix, so a later update replaces them and keeps the user's own
 * entries. The only mutable static state is the cached code model listener manager, used through
 * reflection to stop automatic recompiles.
 */
package com.evrono.scm.oe;

import com.openedge.core.runtime.IAVMClient;
import com.openedge.core.runtime.ProgressCommand;
import com.openedge.core.util.CoreUtil;
import com.openedge.pdt.project.IPropathHandler;
import com.openedge.pdt.project.OEProject;
import com.openedge.pdt.project.OEProjectPlugin;
import com.openedge.pdt.project.PropathBuildEntry;
import com.openedge.pdt.project.PropathEntry;
import com.openedge.pdt.project.PropathEnvironmentEntry;
import com.openedge.pdt.project.codeinfo.ICodeModelManager;
import com.openedge.pdt.project.connection.DatabaseConnectionManager;
import com.openedge.pdt.project.connection.DatabaseConnectionProfile;
import com.evrono.scm.eclipse.property.IProperty;
import com.evrono.scm.eclipse.util.SafeList;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceProduct;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Provides static utility methods that relate to OpenEdge
 */
public class OEUtils {

    /**
     * Name prefix for every generated propath entry; on each update, any current entry whose name
     * starts with it is dropped unless it is generated again.
     */
    private static final String RTB_PRO_PATH_NAME = "Roundtable";
    private static final String COMPILE_PROGRAM = "runtime/_idecompile.p";
    private static final String EVENTS_PROGRAM = "runtime/_idertb_events.p";
    /**
     * Resolved once when the class loads; the static block below only logs when this is null, and
     * class loading continues.
     */
    private static final File COMPILER_FILE = CoreUtil.getPluginFile("com.openedge.pdt.project", COMPILE_PROGRAM);
    /**
     * When this is null, execute treats "rtb_events" as a no-op and returns an OK result.
     */
    private static final File EVENTS_FILE = CoreUtil.getPluginFile("com.openedge.pdt.project", EVENTS_PROGRAM);
    private static final Logger LOGGER = LoggerUtils.getLogger(OEUtils.class);
    /**
     * Lazy cache for getCodeModelListenerManager; it holds OEUtils.class as a marker once the
     * lookup has failed, so the reflective lookup is not tried again.
     */
    private static Object codeModelListenerManager;
    static {
        if (COMPILER_FILE == null) {
            LOGGER.severe("The OpenEdge compile program + " + COMPILE_PROGRAM + " is not installed.");
        }
    }

    /**
     * Don't let anyone instantiate this class.
     */
    private OEUtils() {
    }

    /**
     * Restarts the PVM that is associated with the given project
     *
     * @param project
     * @throws Exception
     */
    public static void restartPVM(IProject project) throws Exception {
        // getOEProject first makes sure the runtime is connected, waiting or prompting if needed,
        // and only then is the restart requested.
        getOEProject(project).getRuntime().restart(new NullProgressMonitor());
    }

    /**
     * Updates the database connections
     *
     * @param project
     * @param workspace
     * @throws Exception
     */
    public static void updateDatabaseConnections(IProject project, IWorkspace workspace) throws Exception {
        IDatabaseConnection[] databaseConnections = workspace.getDatabaseConnections();
        // One profile per workspace connection, kept at the same index; the name is the "object"
        // property plus the project name, e.g. object "sports" in project "app" gives "sports
        // (app)", so the same connection in two projects gives two distinct profiles.
        DatabaseConnectionProfile[] databaseConnectionProfiles = new DatabaseConnectionProfile[databaseConnections.length];
        for (int i = 0; i < databaseConnections.length; i++) {
            IDatabaseConnection databaseConnection = databaseConnections[i];
            DatabaseConnectionProfile databaseConnectionProfile = new DatabaseConnectionProfile(databaseConnection.getProperty("object").toString() + " (" + project.getName() + ")");
            databaseConnectionProfile.setAliases(databaseConnection.getAliases());
            databaseConnectionProfile.setDescription(databaseConnection.getProperty("description").toString());
            databaseConnectionProfile.setHost(databaseConnection.getProperty("host").toString());
            databaseConnectionProfile.setLogicalName(databaseConnection.getProperty("ldbname").toString());
            databaseConnectionProfile.setParameters(databaseConnection.getProperty("other-params").toString());
            databaseConnectionProfile.setPassword(databaseConnection.getProperty("password").toString());
            databaseConnectionProfile.setPhysicalName(databaseConnection.getProperty("physical-name").toString());
            databaseConnectionProfile.setService(databaseConnection.getProperty("service").toString());
            databaseConnectionProfile.setUser(databaseConnection.getProperty("user").toString());
            databaseConnectionProfiles[i] = databaseConnectionProfile;
        }
        try {
            DatabaseConnectionManager databaseConnectionManager = OEProjectPlugin.getDefault().getDatabaseConnectionManager();
            for (DatabaseConnectionProfile databaseConnectionProfile : databaseConnectionProfiles) {
                // Edit is tried first and any exception is read as an unknown profile, so one pass
                // both updates existing profiles and creates new ones.
                try {
                    databaseConnectionManager.editDatabaseConnectionProfile(databaseConnectionProfile);
                } catch (Exception e) {
                    // profile not known yet, so add it
                    databaseConnectionManager.addDatabaseConnectionProfile(new DatabaseConnectionProfile[] { databaseConnectionProfile });
                }
            }
            // All profiles are assigned to the project in one call, after each has been
            // registered.
            databaseConnectionManager.assignDatabaseConnectionProfile(databaseConnectionProfiles, project);
        } catch (Exception e) {
            // Registration and assignment failures are only logged; failures while building the
            // profiles above still reach the caller.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Updates the project propaths of all configurations of a given workspace, leaving automatic
     * re-compiling on
     *
     * @param workspace
     * @param task The current task to set the propath for, or null for baseline
     * @throws Exception on error
     */
    public static void updatePropaths(IWorkspace workspace, ITask task) throws Exception {
        updatePropaths(workspace, task, false);
    }

    /**
     * Updates the propath for a workspace, leaving automatic re-compiling on
     *
     * @param project
     * @param workspace
     * @param task Used to determine which propath should be set.. null for baseline
     * @throws Exception on error
     */
    public static void updatePropath(IProject project, IWorkspace workspace, ITask task) throws Exception {
        updatePropath(project, workspace, task, false);
    }

    /**
     * Updates the project propaths of all configurations of a given workspace
     *
     * @param workspace
     * @param task The current task to set the propath for, or null for baseline
     * @param disableTooling Disable automatic re-compiling
     * @throws Exception on error
     */
    public static void updatePropaths(IWorkspace workspace, ITask task, boolean disableTooling) throws Exception {
        // Every configuration of the workspace gets its project's propath rebuilt from the same
        // workspace and task.
        IConfiguration[] configurations = ConfigurationsList.INSTANCE.getConfigurations(workspace);
        for (IConfiguration configuration : configurations) {
            updatePropath(SCMContextReference.getProject(configuration), workspace, task, disableTooling);
        }
    }

    /**
     * Updates the propath for a workspace
     *
     * @param project
     * @param workspace
     * @param task Used to determine which propath should be set.. null for baseline
     * @param disableTooling Disable automatic re-compiling
     * @throws Exception on error
     */
    public static void updatePropath(IProject project, IWorkspace workspace, ITask task, boolean disableTooling) throws Exception {
        // A task that belongs to a different workspace is dropped, so the baseline propath (task
        // number 0) is used instead.
        if ((task != null) && !SCMContextReference.areEqual(task.getWorkspace(), workspace)) {
            task = null;
        }
        String rtbProPath = workspace.getProPath(task == null ? 0 : task.getProperty("task-num").toInt());
        // Tokens are split on commas only and are not trimmed; consecutive commas produce no empty
        // entries.
        StringTokenizer st = new StringTokenizer(rtbProPath, ",");
        List<PropathEntry> rtbPropathEntries = new SafeList<PropathEntry>();
        while (st.hasMoreTokens()) {
            // Each workspace entry starts as a "dir" entry for all environments, named with the
            // prefix, a space and the path.
            PropathEntry propathEntry = new PropathEntry("dir");
            propathEntry.setEnvironment(new PropathEnvironmentEntry("all"));
            propathEntry.setPath(st.nextToken());
            propathEntry.setName(RTB_PRO_PATH_NAME + ' ' + propathEntry.getPath());
            rtbPropathEntries.add(propathEntry);
        }
        if (task != null) {
            // The task is wrapped with this project's context so that ResourceManager resolves the
            // task folder inside this project.
            task = SCMContextReference.wrap(ITask.class, task, project);
            IContainer taskFolder = ResourceManager.getFolder(task, true);
            IPath taskFolderDirectory = taskFolder.getLocation();
            List<String> workspaceProductPath = new ArrayList<String>();
            for (IWorkspaceProduct workspaceProduct : workspace.getWorkspaceProducts()) {
                IProperty productDirectory = workspaceProduct.getProperty("srcProductDirectory");
                if (!productDirectory.isEmptyString()) {
                    workspaceProductPath.add(productDirectory.toString());
                }
            }
            String taskDirectory = Path.fromPortableString(task.getProperty("task-directory").toString()).toOSString();
            // Base for generated source entries: the task folder's project-relative path, or the
            // project root when the project root is in use.
            IPath taskPath = !ResourceManager.isUseProjectRoot(project) ? taskFolder.getProjectRelativePath() : Path.ROOT;
            // With a task directory, matching entries are rewritten in place; without one, source
            // entries are appended instead.
            if (!taskDirectory.isEmpty()) {
                for (int i = 0; i < rtbPropathEntries.size(); i++) {
                    PropathEntry propathEntry = rtbPropathEntries.get(i);
                    // A plain substring replacement, e.g. task directory "/rtb/t42" with the
                    // folder at "/ws/proj/t42" turns "/rtb/t42/src" into "/ws/proj/t42/src"; the
                    // name is refreshed to match the new path.
                    propathEntry.setPath(propathEntry.getPath().replace(taskDirectory, taskFolderDirectory.toOSString()));
                    propathEntry.setName(RTB_PRO_PATH_NAME + ' ' + propathEntry.getPath());
                    IPath entryPath = Path.fromOSString(propathEntry.getPath());
                    // Only entries that now lie under the task folder are converted to
                    // project-relative form; all others stay absolute "dir" entries.
                    if (taskFolderDirectory.isPrefixOf(entryPath)) {
                        if (entryPath.segmentCount() > taskFolderDirectory.segmentCount()) {
                            // E.g. "/ws/proj/t42/core" relative to "/ws/proj/t42" gives "core"; if
                            // "core" is a product source directory it becomes a "src" entry under
                            // taskPath, otherwise a "dir" entry at "@{ROOT}/core".
                            String relativePath = entryPath.makeRelativeTo(taskFolderDirectory).toPortableString();
                            if (workspaceProductPath.contains(relativePath)) {
                                rtbPropathEntries.set(i, getSourcePropathEntry(taskPath, relativePath));
                            } else {
                                propathEntry.setPath("@{ROOT}/" + relativePath);
                                propathEntry.setName(RTB_PRO_PATH_NAME + ' ' + propathEntry.getPath());
                            }
                        } else {
                            // An entry that is the task folder itself becomes a "src" entry for
                            // taskPath.
                            rtbPropathEntries.set(i, getSourcePropathEntry(taskPath));
                        }
                    }
                }
            } else {
                // The task folder's own source entry is appended after all workspace entries.
                rtbPropathEntries.add(getSourcePropathEntry(taskPath));
                IPath workspacePath = Path.fromPortableString(workspace.getProperty("wspace-id").getValue());
                // The size is read again on every pass, so entries appended inside this loop are
                // also visited.
                for (int i = 0; i < rtbPropathEntries.size(); i++) {
                    String entryPath = rtbPropathEntries.get(i).getPath();
                    for (String productPath : workspaceProductPath) {
                        // E.g. wspace-id "dev" and product directory "core" match any entry ending
                        // in "dev/core" (in OS separators) and append a source entry for
                        // taskPath/core.
                        if (entryPath.endsWith(workspacePath.append(productPath).toOSString())) {
                            rtbPropathEntries.add(getSourcePropathEntry(taskPath, productPath));
                        }
                    }
                }
            }
        }
        // Reached only after all entries are built; this call may block while it waits for the
        // runtime or prompts for a restart.
        IPropathHandler projectPropath = getOEProject(project).getPropathHandler();
        PropathEntry[] currentPropathEntries = projectPropath.getPropathEntries();
        ArrayList<PropathEntry> propathEntries = new ArrayList<PropathEntry>();
        // Generated entries come first, in order; where an existing entry has the same name, that
        // existing object is kept in place of the new one, so its other settings survive. With
        // duplicate names, the first match wins.
        for (PropathEntry rtbPropathEntry : rtbPropathEntries) {
            for (PropathEntry currentPropathEntry : currentPropathEntries) {
                if (currentPropathEntry.getName().equals(rtbPropathEntry.getName())) {
                    rtbPropathEntry = currentPropathEntry;
                    break;
                }
            }
            propathEntries.add(rtbPropathEntry);
        }
        // Existing entries without the prefix follow in their original order; prefixed entries not
        // generated this time are dropped, and reused ones are not added twice.
        for (PropathEntry propathEntry : currentPropathEntries) {
            if (!propathEntry.getName().startsWith(RTB_PRO_PATH_NAME)) {
                propathEntries.add(propathEntry);
            }
        }
        // Must run before setPropathEntries so the listener ignores the change that follows for
        // this project.
        if (disableTooling) {
            disableTooling(project.getName());
        }
        projectPropath.setPropathEntries(propathEntries.toArray(new PropathEntry[propathEntries.size()]));
        projectPropath.savePropathFile(new NullProgressMonitor());
    }

    /**
     * Executes a program in the project PVM
     *
     * @param project
     * @param program
     * @param parameters
     * @param isErrorText - indicates whether the result is expected to be error text or not
     * @return Result text from execution of the command
     * @throws Exception If the program could not run
     */
    public static OEResult execute(IProject project, String program, String parameters, boolean isErrorText) throws Exception {
        // Only "compile" and "rtb_events" are recognised; any other program leaves command null
        // and ends in the log-and-throw at the bottom.
        String cmd = "";
        ProgressCommand command = null;
        long time = System.currentTimeMillis();
        LOGGER.fine(program + "," + parameters);
        if ("compile".equals(program)) {
            cmd = COMPILER_FILE.getAbsolutePath();
            command = new ProgressCommand(cmd, parameters, "EXTERNAL");
            // The compile result is requested as long character data.
            command.setResultUsesLongChar(true);
        } else if ("rtb_events".equals(program)) {
            if (EVENTS_FILE == null) {
                // The OK result is always built with isErrorText true, whatever the caller passed.
                return new OEResult("OK", true);
            }
            cmd = EVENTS_FILE.getAbsolutePath();
            command = new ProgressCommand(cmd, parameters, "EXTERNAL");
        }
        if (command != null) {
            // waitforResult blocks until the command ends; completion status 1 counts as success,
            // and any other status falls through to the log-and-throw.
            getOEProject(project).getRuntime().runProgressCommand(command);
            command.waitforResult();
            if (command.getCompletionStatus() == 1) {
                String result = command.getResult();
                // Logs the elapsed time in milliseconds together with the raw result.
                LOGGER.finer(program + "," + parameters + " (" + (System.currentTimeMillis() - time) + ") = " + result);
                return new OEResult(result, isErrorText);
            }
        }
        LOGGER.severe(program + "," + parameters + " failed to execute");
        throw new RuntimeException(program + "," + parameters + " failed to execute");
    }

    /**
     * Retrieve an open edge project given an Eclipse project
     *
     * @param project
     * @return The open edge project
     * @throws Exception if open edge project cannot be retrieved
     */
    private static OEProject getOEProject(IProject project) throws Exception {
        // The OpenEdge model's project is cast to OEProject; a missing project or runtime fails at
        // once with a descriptive exception.
        OEProject oeProject = (OEProject) OEProjectPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProject(project);
        if (oeProject == null) {
            throw new NullPointerException("Project is not configured for OpenEdge development.");
        }
        IAVMClient runtime = oeProject.getRuntime();
        if (runtime == null) {
            throw new RuntimeException("The OpenEdge Runtime is not available.");
        }
        // If not connected: wait up to about ten seconds; if still down, show the dialog, and on
        // choice 0 restart and wait again; any other choice, or a runtime that is still down, ends
        // in an exception.
        if (!runtime.isConnected()) {
            waitForPVM(runtime);
            if (!runtime.isConnected()) {
                if (OERestartCheckDialog.open(project) == 0) {
                    runtime.restart(new NullProgressMonitor());
                    waitForPVM(runtime);
                }
                if (!runtime.isConnected()) {
                    throw new Exception("The OpenEdge Runtime is not available. The current operation cannot be performed.");
                }
            }
        }
        return oeProject;
    }

    /**
     * Retrieves the source propath entry for the given path
     *
     * @param path
     * @return PropathEntry
     */
    private static PropathEntry getSourcePropathEntry(IPath path, String... relativePath) {
        // Each relative part is appended in order, e.g. taskPath "tasks/t42" with "core" gives
        // "@{ROOT}/tasks/t42/core"; with no parts and a root path the result is "@{ROOT}". The
        // build entry uses the same path and the name gets the prefix.
        PropathEntry propathEntry = new PropathEntry("src");
        propathEntry.setEnvironment(new PropathEnvironmentEntry("all"));
        // The varargs array is null only if a caller passes an explicit null; with no arguments it
        // is empty.
        if (relativePath != null) {
            for (int i = 0; i < relativePath.length; i++) {
                path = path.append(Path.fromPortableString(relativePath[i]));
            }
        }
        if (!path.isRoot()) {
            propathEntry.setPath("@{ROOT}/" + path.toPortableString());
        } else {
            propathEntry.setPath("@{ROOT}");
        }
        propathEntry.setBuild(new PropathBuildEntry(propathEntry.getPath()));
        propathEntry.setName(RTB_PRO_PATH_NAME + ' ' + propathEntry.getPath());
        return propathEntry;
    }

    /**
     * Disable automatic re-compiling
     *
     * @param projectName
     */
    private static void disableTooling(String projectName) {
        // A null manager means the feature is unavailable, and recompiling stays on.
        Object listenerManager = getCodeModelListenerManager();
        if (listenerManager != null) {
            try {
                // Looked up by name through reflection; if the method is missing or the call
                // fails, the error is swallowed and the propath update goes on with recompiling
                // still enabled.
                Method mthd = listenerManager.getClass().getMethod("ignorePropathChanges", String.class);
                mthd.invoke(listenerManager, projectName);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                // ignore.. not available in this version
            }
        }
    }

    /**
     * Lazily retrieve the code model listener manager
     *
     * @return The code model listener manager or null if not available in this version of OpenEdge
     */
    private static Object getCodeModelListenerManager() {
        if (codeModelListenerManager == null) {
            try {
                // Any failure stores the marker; if the call returns null, the field stays null
                // and the lookup runs again on the next call.
                codeModelListenerManager = ICodeModelManager.class.getMethod("getCodeModelListenerManager").invoke(OEProjectPlugin.getDefault().getCodeModelManager());
            } catch (Exception e) {
                codeModelListenerManager = OEUtils.class;
            }
        }
        // The marker is never returned, so callers only see a real manager or null.
        return OEUtils.class.equals(codeModelListenerManager) ? null : codeModelListenerManager;
    }

    /**
     * Wait for PVM to be ready by checking the connection
     *
     * @param runtime
     * @throws Exception
     */
    private static void waitForPVM(IAVMClient runtime) throws Exception {
        // Checks once a second, with at most ten sleeps; seconds goes 10, 9, … and the loop stops
        // at 0. It returns as soon as the runtime connects and never throws on timeout, so callers
        // must check again.
        int seconds = 10;
        while (!runtime.isConnected() && (seconds-- != 0)) {
            Thread.sleep(1000);
        }
    }
}
