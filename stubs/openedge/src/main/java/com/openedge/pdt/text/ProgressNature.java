// Stand-in for the OpenEdge IDE's progress nature (com.openedge.pdt.text.progressNature), which the
// com.evrono.scm plug-in sets on the projects it creates. The real nature is part of the OpenEdge IDE.
package com.openedge.pdt.text;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * Marks a project as set up for OpenEdge development
 */
public class ProgressNature implements IProjectNature {

    private IProject project;

    @Override
    public void configure() {
    }

    @Override
    public void deconfigure() {
    }

    @Override
    public IProject getProject() {
        return project;
    }

    @Override
    public void setProject(IProject project) {
        this.project = project;
    }
}
