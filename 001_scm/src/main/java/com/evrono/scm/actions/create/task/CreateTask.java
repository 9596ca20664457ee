/*
 * New, unsaved task bound to a workspace: it takes the workspace's repository, creates fresh data,
 * copies the wspace-id property and keeps the workspace as a reference.
 */
package com.evrono.scm.actions.create.task;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.Task;

/**
 * Concrete Task class for new tasks.
 */
public class CreateTask extends Task {

    public CreateTask(IWorkspace workspace) throws Exception {
        setRepository(workspace.getRepository());
        createData();
        getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        putReference(IWorkspace.class, workspace);
    }

    @Override
    public void update() {
        // Overwrite base class
        super.doDirectoryCheck();
    }
}
