// Stand-in for the OpenEdge IDE's project plug-in: the members the com.evrono.scm plug-in calls.
// The real plug-in is part of the OpenEdge IDE, a host program.
package com.openedge.pdt.project;

import com.openedge.pdt.project.codeinfo.ICodeModelManager;
import com.openedge.pdt.project.connection.DatabaseConnectionManager;

/**
 * Entry point to the OpenEdge project model, database connections and code model
 */
public class OEProjectPlugin {

    private static final OEProjectPlugin DEFAULT = new OEProjectPlugin();

    private final OpenEdgeModel openEdgeModel = new OpenEdgeModel();
    private final DatabaseConnectionManager databaseConnectionManager = new DatabaseConnectionManager();
    private final ICodeModelManager codeModelManager = new ICodeModelManager() {
    };

    public static OEProjectPlugin getDefault() {
        return DEFAULT;
    }

    public OpenEdgeModel getOpenEdgeModel() {
        return openEdgeModel;
    }

    public DatabaseConnectionManager getDatabaseConnectionManager() {
        return databaseConnectionManager;
    }

    public ICodeModelManager getCodeModelManager() {
        return codeModelManager;
    }
}
