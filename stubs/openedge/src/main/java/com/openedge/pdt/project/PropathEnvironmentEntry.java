// Stand-in for the OpenEdge IDE's propath environment entry: the members the com.evrono.scm
// plug-in calls. The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

/**
 * The environment (e.g. "all") a propath entry applies to
 */
public class PropathEnvironmentEntry {

    private final String name;

    public PropathEnvironmentEntry(String name) {
        this.name = name;
    }

}
