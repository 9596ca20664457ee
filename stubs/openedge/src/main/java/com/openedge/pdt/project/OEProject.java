// Stand-in for the OpenEdge IDE's OpenEdge project: the members the com.evrono.scm plug-in calls.
// The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

import com.openedge.core.runtime.IAVMClient;

import org.eclipse.core.resources.IProject;

/**
 * An Eclipse project set up for OpenEdge development, with its runtime and propath
 */
public class OEProject {

    private final IProject project;
    private final IAVMClient runtime;
    private final IPropathHandler propathHandler;

    public OEProject(IProject project, IAVMClient runtime, IPropathHandler propathHandler) {
        this.project = project;
        this.runtime = runtime;
        this.propathHandler = propathHandler;
    }

    public IAVMClient getRuntime() {
        return runtime;
    }

    public IPropathHandler getPropathHandler() {
        return propathHandler;
    }
}
