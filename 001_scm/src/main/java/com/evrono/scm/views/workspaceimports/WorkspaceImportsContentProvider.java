/*
 * Supplies rows for a batched table: doQuery reads the input references' workspace import objects
 * for one batch and adds each as a result, wrapped with the input as its context.
 */
package com.evrono.scm.views.workspaceimports;

import com.evrono.scm.eclipse.ui.table.BatchingTableContentProvider;
import com.evrono.scm.eclipse.ui.table.IBatch;
import com.evrono.scm.repository.IWorkspaceImportObject;
import com.evrono.scm.repository.IWorkspaceImportReferences;
import com.evrono.scm.util.Batch;
import com.evrono.scm.util.SCMContextReference;

public class WorkspaceImportsContentProvider extends BatchingTableContentProvider {

    public WorkspaceImportsContentProvider() {
        super(new Batch());
    }

    @Override
    protected void doQuery(Object input, IBatch batch) throws Exception {
        IWorkspaceImportReferences workspaceImportReferences = (IWorkspaceImportReferences) input;
        // The cast assumes the batch given here is a Batch, like the one handed to the superclass.
        for (IWorkspaceImportObject workspaceImportObject : workspaceImportReferences.getWorkspaceImportObjects((Batch) batch)) {
            addResult(SCMContextReference.wrap(IWorkspaceImportObject.class, workspaceImportObject, input));
        }
    }
}
