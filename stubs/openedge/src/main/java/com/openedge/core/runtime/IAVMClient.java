// Stand-in for the OpenEdge IDE's client of a project's ABL runtime (AVM): the members the
// com.evrono.scm plug-in calls. The real runtime is part of the OpenEdge IDE, a host program.
package com.openedge.core.runtime;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The ABL runtime of an OpenEdge project
 */
public interface IAVMClient {

    /**
     * @return whether the runtime is up and connected
     */
    boolean isConnected();

    /**
     * Restarts the runtime
     * @param monitor the progress monitor
     */
    void restart(IProgressMonitor monitor);

    /**
     * Hands a command to the runtime to run
     * @param command the command
     */
    void runProgressCommand(ProgressCommand command);
}
