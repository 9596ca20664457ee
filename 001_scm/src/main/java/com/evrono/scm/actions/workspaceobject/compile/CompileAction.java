/*
 * A menu action that starts a Roundtable compile for the current selection, with its action data
 * turning xref, listings and smart compile on or off. A regular compile groups the selected
 * workspace objects by workspace and runs one forced compile job per workspace, under that
 * workspace's active task. A smart compile builds one configuration from the selection's context,
 * shows CompileDialog and runs a single job only if the dialog is confirmed.
 */
package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.ExecutableAction;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IWorkspaceProductModule;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMContextReference;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;

public class CompileAction extends ExecutableAction {
    public static final String ID = CompileAction.class.getName();

    private boolean isXref;
    private boolean isListings;
    private boolean isSmartCompile;

    public CompileAction() {
        super(2);
    }

    @Override
    protected void initialize() {
        // Convert data to boolean states
        String[] parameters = ((String) getData()).split(",");
        isXref = Boolean.valueOf(parameters[0]);
        isListings = Boolean.valueOf(parameters[1]);
        isSmartCompile = Boolean.valueOf(parameters[2]);
    }

    @Override
    protected boolean isValidSelection() {
        // A smart compile accepts exactly one selected element of any type, since the dialog then
        // picks what to compile.
        if (isSmartCompile) {
            if (getSelectionSize() == 1) {
                return true;
            }
            return false;
        }
        // Regular Compile
        IWorkspaceObject[] adaptedObjects = getAdaptedObjects(IWorkspaceObject.class);
        for (IWorkspaceObject workspaceObject : adaptedObjects) {
            if (workspaceObject.getObjectType().isSchemaType()) {
                return false;
            }
            if (!workspaceObject.getProperty("objCompiles").toBoolean()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void runAction() throws Exception {
        if (!isSmartCompile) {
            // A selection can span several workspaces, and each workspace needs its own project,
            // configuration and job.
            Map<IWorkspace, List<IWorkspaceObject>> map = createMap(getAdaptedObjects(
                IWorkspaceObject.class));
            for (IWorkspace workspace : map.keySet()) {
                IProject project = ResourceManager.getProject(workspace);
                CompileConfiguration cc = new CompileConfiguration(workspace);
                cc.isForce = true;
                cc.isXref = isXref;
                cc.isListings = isListings;
                cc.isSmartCompile = false;
                // The active task is looked up per workspace; setTask also sets the
                // configuration's workspace to the task's own workspace.
                ITask activeTask = SCMUtils.getActiveTask(workspace);
                if (activeTask != null) {
                    cc.setTask(activeTask);
                }
                PluginUtils.runJob("Roundtable Compile", new CompileJobImpl(
                    project, cc, CompileResultsContentProvider.INSTANCE, map.get(workspace).toArray(
                        new IWorkspaceObject[0])));
            }
            return;
        }
        // The project comes from the selection's context, falling back to the project of the
        // adapted workspace.
        IProject project = SCMContextReference.getProject(getSelectedObject());
        if (project == null) {
            project = ResourceManager.getProject(getAdaptedObject(IWorkspace.class));
        }
        CompileConfiguration cc = new CompileConfiguration(
            (IWorkspace) getAdaptedObject(IWorkspace.class));
        cc.isXref = isXref;
        cc.isListings = isListings;
        cc.isSmartCompile = true;
        // A selected task overrides the repository's active task, and only its number is stored,
        // so the workspace set above is left unchanged.
        ITask task = SCMUtils.getActiveTask(getAdaptedObject(IRepository.class));
        if (getSelectedObject() instanceof ITask) {
            task = (ITask) getSelectedObject();
        }
        if (task != null) {
            cc.taskNumber = task.getProperty("task-num").toInt();
        }
        // Order matters: setWorkspaceObject also fills pmod and group through the object's group
        // chain, and it overwrites the object and type that setVersion set.
        IVersion version = getAdaptedObject(IVersion.class);
        if (version != null) {
            cc.setVersion(version);
        }
        IWorkspaceProductModule workspaceProductModule = getAdaptedObject(
            IWorkspaceProductModule.class);
        if (workspaceProductModule != null) {
            cc.setWorkspaceProductModule(workspaceProductModule);
        }
        IWorkspaceGroup workspaceGroup = getAdaptedObject(IWorkspaceGroup.class);
        if (workspaceGroup != null) {
            cc.setWorkspaceGroup(workspaceGroup);
        }
        IWorkspaceObject workspaceObject = getAdaptedObject(IWorkspaceObject.class);
        if (workspaceObject != null) {
            cc.setWorkspaceObject(workspaceObject);
        }
        CompileDialog compileDialog = new CompileDialog(getShell(), cc);
        if (compileDialog.open() != Window.OK) {
            return;
        }
        // No object array is passed here; what to compile comes from the configuration filled in
        // by the dialog.
        PluginUtils.runJob("Roundtable Compile", new CompileJobImpl(
            project, cc, CompileResultsContentProvider.INSTANCE));
    }

    /**
     * Creates a map of IWorkspace objects and IWorkspaceObjects.This is needed because a compile
     * can
     * be called on multiple projects.
     * 
     * @param workspaceObjects the list of IWorkspaceObject objects
     * @return the map
     */
    public static Map<IWorkspace, List<IWorkspaceObject>> createMap(IWorkspaceObject... workspaceObjects) {
        // Copies the varargs into a list and delegates to the list overload.
        ArrayList<IWorkspaceObject> objects = new ArrayList<>(workspaceObjects.length);
        Collections.addAll(objects, workspaceObjects);
        return createMap(objects);
    }

    /**
     * Creates a map of IWorkspace objects and IWorkspaceObjects.This is needed because a compile
     * can
     * be called on multiple projects.
     * 
     * @param workspaceObjects the list of IWorkspaceObject objects
     * @return the map
     */
    public static Map<IWorkspace, List<IWorkspaceObject>> createMap(
        List<IWorkspaceObject> workspaceObjects) {
        // Objects keep their selection order within each workspace; for example A and C in one
        // workspace and B in another give two entries, [A, C] and [B]. The order of the keys is
        // not kept.
        Map<IWorkspace, List<IWorkspaceObject>> map = new HashMap<>();
        for (IWorkspaceObject workspaceObject : workspaceObjects) {
            IWorkspace workspace = (IWorkspace) PluginUtils.adapt(workspaceObject,
                IWorkspace.class);
            List<IWorkspaceObject> objects = map.get(workspace);
            if (objects == null) {
                objects = new ArrayList<>();
                map.put(workspace, objects);
            }
            objects.add(workspaceObject);
        }
        return map;
    }
}
