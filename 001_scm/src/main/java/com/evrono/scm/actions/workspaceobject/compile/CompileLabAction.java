package com.evrono.scm.actions.workspaceobject.compile;

import com.evrono.scm.eclipse.plugin.PluginUtils;
import com.evrono.scm.eclipse.ui.action.ExecutableAction;
import com.evrono.scm.repository.ILab;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.SCMUtils;
import com.evrono.scm.views.compileresults.CompileResultsContentProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;

/**
 * Compiles the selected lab objects of the active task.
 */
public class CompileLabAction extends ExecutableAction {

	private ITask activeTask;
	public static final String ID = CompileLabAction.class.getName();

	/**
	 * Constructor
	 */
	public CompileLabAction() {
		super(2);
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean isValidSelection() {
		// The active task is looked up on every selection check; without one the action is
		// disabled.
		activeTask = SCMUtils.getActiveTask(this.getAdaptedObject(IRepository.class));
		if (activeTask == null) {
			return false;
		}
		for (ILab labObject : (ILab[]) this.getAdaptedObjects(ILab.class)) {
			// All must be in the same task
			if (!labObject.getProperty("labTask").valueEquals(activeTask.getProperty("task-num"))) {
				return false;
			}
			// Its associated workspace object must not be deleted
			if (labObject.isWorkspaceObjectDeleted()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	protected void runAction() throws Exception {
		ArrayList<IWorkspaceObject> workspaceObjects = new ArrayList<IWorkspaceObject>();
		ITask labTask = null;
		for (ILab labObject : (ILab[]) this.getAdaptedObjects(ILab.class)) {
			workspaceObjects.add(labObject.getWorkspaceObject());
			// The task is taken from the first lab; the selection check has already required all
			// labs to share the active task.
			if (labTask == null) {
				labTask = labObject.getTask();
			}
		}
		// Each IWorkspace needs to be compiled in its own job thread.
		// Lets create a map of all workspaces keyed by the workspace and
		// include each workspace objects
		Map<IWorkspace, List<IWorkspaceObject>> map = CompileAction.createMap(workspaceObjects);
		// Compile each workspace separately
		for (IWorkspace workspace : map.keySet()) {
			IProject project = ResourceManager.getProject(workspace);
			CompileConfiguration cc = new CompileConfiguration(workspace);
			// A lab compile always forces. Xref and listings are off, so PostCompileJob skips
			// rtbCompilePost and only refreshes.
			cc.isForce = true;
			cc.isXref = false;
			cc.isListings = false;
			cc.isSmartCompile = false;
			cc.isLab = true;
			cc.setTask(labTask);
			PluginUtils.runJob("Roundtable Lab Compile", new CompileJobImpl(project, cc,
					CompileResultsContentProvider.INSTANCE, map.get(workspace).toArray(new IWorkspaceObject[0])));
		}
	}

}
