/*
 * Builds a workspace imports object for a given workspace, copying its id, storing the import
 * filter, setting retain-ctrl to true and keeping a reference back to the workspace.
 */
package com.evrono.scm.actions.workspace.imports;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.WorkspaceImports;

public class CreateWorkspaceImports extends WorkspaceImports {

    /**
     * Constructor
     */
    public CreateWorkspaceImports(IWorkspace workspace, String filter) throws Exception {
        setRepository(workspace.getRepository());
        createData();
        getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        getProperty("filter").set(filter);
        getProperty("retain-ctrl").set(true);
        putReference(IWorkspace.class, workspace);
    }
}
