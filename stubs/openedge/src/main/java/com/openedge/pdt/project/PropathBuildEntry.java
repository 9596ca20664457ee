// Stand-in for the OpenEdge IDE's propath build entry: the members the com.evrono.scm plug-in
// calls. The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

/**
 * Where a source propath entry is built
 */
public class PropathBuildEntry {

    private final String path;

    public PropathBuildEntry(String path) {
        this.path = path;
    }

}
