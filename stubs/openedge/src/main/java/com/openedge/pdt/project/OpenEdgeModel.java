// Stand-in for the OpenEdge IDE's model of OpenEdge projects: the member the com.evrono.scm
// plug-in calls. The OpenEdge IDE is not part of this host, so no project is an OpenEdge project.
package com.openedge.pdt.project;

import org.eclipse.core.resources.IProject;

/**
 * The OpenEdge projects of the workspace
 */
public class OpenEdgeModel {

    /**
     * @param project an Eclipse project
     * @return its OpenEdge project, or null when the project is no OpenEdge project
     */
    public Object getOpenEdgeProject(IProject project) {
        return null;
    }
}
