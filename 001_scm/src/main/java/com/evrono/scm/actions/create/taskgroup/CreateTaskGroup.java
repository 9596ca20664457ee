package com.evrono.scm.actions.create.taskgroup;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.TaskGroup;

/**
 * Extends the TaskGroup to interpose on when creating a new TaskGroup
 */
public class CreateTaskGroup extends TaskGroup
{
    /**
     * Constructor
     * @param workspace the workspace context this taskGroup belongs to
     */
    public CreateTaskGroup(IWorkspace workspace) throws Exception
    {
        // The repository and backing data are set up first. The group's wspace-id and IWorkspace
        // reference then come from the given workspace.
        setRepository(workspace.getRepository());
        createData();
        getProperty("wspace-id").set(workspace.getProperty("wspace-id"));
        putReference(IWorkspace.class, workspace);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.impl.TaskGroup#update()
     */
    @Override
    public void update()
    {
        // Only perform the directory check
        super.doDirectoryCheck();
    }
}
