// Stand-in for the OpenEdge IDE's propath handler of a project: the members the com.evrono.scm
// plug-in calls. The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Reads and writes a project's propath
 */
public interface IPropathHandler {

    PropathEntry[] getPropathEntries();

    void setPropathEntries(PropathEntry[] entries);

    void savePropathFile(IProgressMonitor monitor) throws Exception;
}
