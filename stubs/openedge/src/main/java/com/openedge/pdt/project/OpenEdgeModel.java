// Stand-in for the OpenEdge IDE's model of OpenEdge projects: the member the com.evrono.scm
// plug-in calls. An open project with the progress nature is an OpenEdge project, with the
// stand-in runtime and a propath kept in the project's .propath file.
package com.openedge.pdt.project;

import com.openedge.core.runtime.AVMClient;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * The OpenEdge projects of the workspace
 */
public class OpenEdgeModel {

    public static final String PROGRESS_NATURE = "com.openedge.pdt.text.progressNature";

    private final Map<String, OEProject> projects = new HashMap<String, OEProject>();

    /**
     * @param project an Eclipse project
     * @return its OpenEdge project, or null when the project is no OpenEdge project
     */
    public synchronized Object getOpenEdgeProject(IProject project) {
        try {
            if (project == null || !project.isOpen() || !project.hasNature(PROGRESS_NATURE)) {
                return null;
            }
        } catch (CoreException e) {
            return null;
        }
        OEProject oeProject = projects.get(project.getName());
        if (oeProject == null) {
            oeProject = new OEProject(project, new AVMClient(), new PropathFile(project));
            projects.put(project.getName(), oeProject);
        }
        return oeProject;
    }
}
