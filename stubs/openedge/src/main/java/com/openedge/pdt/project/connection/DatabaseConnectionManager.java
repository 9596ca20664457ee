// Stand-in for the OpenEdge IDE's database connection manager: the members the com.evrono.scm
// plug-in calls. Profiles and their project assignments are kept in memory.
package com.openedge.pdt.project.connection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;

/**
 * Keeps the database connection profiles and which projects use them
 */
public class DatabaseConnectionManager {

    private final Map<String, DatabaseConnectionProfile> profiles = new LinkedHashMap<String, DatabaseConnectionProfile>();
    private final Map<String, List<String>> assignments = new LinkedHashMap<String, List<String>>();

    /**
     * Replaces a known profile
     * @param profile the profile
     * @throws Exception when no profile of that name is known
     */
    public synchronized void editDatabaseConnectionProfile(DatabaseConnectionProfile profile) throws Exception {
        if (!profiles.containsKey(profile.getName())) {
            throw new Exception("Unknown database connection profile " + profile.getName());
        }
        profiles.put(profile.getName(), profile);
    }

    public synchronized void addDatabaseConnectionProfile(DatabaseConnectionProfile[] newProfiles) {
        for (DatabaseConnectionProfile profile : newProfiles) {
            profiles.put(profile.getName(), profile);
        }
    }

    public synchronized void assignDatabaseConnectionProfile(DatabaseConnectionProfile[] assigned, IProject project) {
        List<String> names = new ArrayList<String>();
        for (DatabaseConnectionProfile profile : assigned) {
            names.add(profile.getName());
        }
        assignments.put(project.getName(), names);
    }

}
