// Stand-in for the OpenEdge IDE's propath entry of a project: the members the com.evrono.scm
// plug-in calls. The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

/**
 * One entry of a project's propath
 */
public class PropathEntry {

    private final String type;
    private String name;
    private String path;
    private PropathEnvironmentEntry environment;
    private PropathBuildEntry build;

    /**
     * @param type the entry type ("dir", "src", ...)
     */
    public PropathEntry(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEnvironment(PropathEnvironmentEntry environment) {
        this.environment = environment;
    }

    public void setBuild(PropathBuildEntry build) {
        this.build = build;
    }
}
