// Stand-in for the OpenEdge IDE's database connection profile: the members the com.evrono.scm
// plug-in calls. The real type is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project.connection;

/**
 * A named set of database connection settings
 */
public class DatabaseConnectionProfile {

    private final String name;
    private String[] aliases;
    private String description;
    private String host;
    private String logicalName;
    private String parameters;
    private String password;
    private String physicalName;
    private String service;
    private String user;

    public DatabaseConnectionProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAliases(String[] aliases) {
        this.aliases = aliases;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
