package com.evrono.scm.builder;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.workspaceobject.compile.CompileAction;
import com.evrono.scm.actions.workspaceobject.compile.CompileConfiguration;
import com.evrono.scm.actions.workspaceobject.compile.CompileJobImpl;
import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.util.logging.LoggerUtils;
import com.evrono.scm.preference.SCMPreference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Compiles a list of workspace objects that all belong to one workspace, using compile options
 * taken from that workspace's project preferences.
 */
public class BuildJob extends Job {

    private static final Logger LOGGER = LoggerUtils.getLogger(BuildJob.class);
    private IWorkspace workspace;
    private List<IWorkspaceObject> workspaceObjects;
    private boolean setActiveTask;

    /**
     * Builds the specified workspace objects, performing the compile on one or
     * more workspaces as needed
     *
     * @param workspaceObjects The list of workspace objects to build
     * @param setActiveTask Automatically set the active task
     */
    public static void build(List<IWorkspaceObject> workspaceObjects, boolean setActiveTask) {
        // An exception from any workspace stops the remaining ones and is only logged, so the
        // caller is never told that building failed.
        try {
            // Create a map for each workspace
            Map<IWorkspace, List<IWorkspaceObject>> map = CompileAction.createMap(workspaceObjects);
            // For each workspace
            for (IWorkspace workspace : map.keySet()) {
                IProject project = SCMContextReference.getProject(workspace);
                // Objects reached without a project (e.g. from the Repositories view) have no
                // builder to run.
                if (project == null) {
                    continue;
                }
                // For each existing builder for that project
                for (ICommand command : project.getDescription().getBuildSpec()) {
                    // One job is scheduled per matching build spec entry. A project that does not
                    // list this builder gets no job, and one that lists it twice gets two.
                    if (command.getBuilderName().equals(Builder.ID)) {
                        // Build all workspace objects for the workspace
                        new BuildJob(workspace, map.get(workspace), setActiveTask).schedule();
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Constructor
     *
     * @param workspace The workspace being compiled
     * @param workspaceObjects The list of workspace objects
     * @param setActiveTask Automatically set the active task
     */
    BuildJob(IWorkspace workspace, List<IWorkspaceObject> workspaceObjects, boolean setActiveTask) {
        // The job title shows the workspace's "wspace-id" property.
        super("Building " + workspace.getProperty("wspace-id").toString());
        this.workspace = workspace;
        this.workspaceObjects = workspaceObjects;
        this.setActiveTask = setActiveTask;
    }

    @Override
    public IStatus run(IProgressMonitor monitor) {
        try {
            IProject project = SCMContextReference.getProject(workspace);
            CompileConfiguration cc = new CompileConfiguration(workspace);
            // Force is always on. Xref, listing and smart compile follow the project preferences.
            cc.isForce = true;
            cc.isXref = SCMPreference.COMPILE_IS_XREF.getValue(project).toBoolean();
            cc.isListings = SCMPreference.COMPILE_IS_LISTING.getValue(project).toBoolean();
            cc.isSmartCompile = SCMPreference.COMPILE_IS_SMART.getValue(project).toBoolean();

            ITask activeTask = SCMUtils.getActiveTask(workspace);
            // The active task is attached only when the caller asks for it and the workspace has
            // one.
            if (activeTask != null && setActiveTask) {
                cc.setTask(activeTask);
            }

            CompileJobImpl compileJob =
                new CompileJobImpl(project, cc, CompileResultsContentProvider.INSTANCE,
                    workspaceObjects.toArray(new IWorkspaceObject[workspaceObjects.size()]));
            PluginUtils.runJob("Roundtable Builder Compile", compileJob);
            // OK is returned whenever no exception escapes. An exception is logged at WARNING and
            // reported as ERROR with code -1.
            return new Status(Status.OK, SCMPlugin.ID, Status.OK, "", null);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Status(Status.ERROR, SCMPlugin.ID, -1, e.toString(), e);
        }
    }
}
