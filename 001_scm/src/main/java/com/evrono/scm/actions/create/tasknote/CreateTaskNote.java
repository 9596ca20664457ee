package com.evrono.scm.actions.create.tasknote;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.impl.TaskNote;

/**
 * Extends the TaskNote to interpose when creating a new TaskNote
 */
public class CreateTaskNote extends TaskNote
{
    /**
     * Constructor
     * @param task the context task for this note
     */
    public CreateTaskNote(ITask task) throws Exception
    {
        setRepository(task.getRepository());
        createData();
        // The note is tied to its task both by the copied task-num and by the stored ITask
        // reference.
        getProperty("task-num").set(task.getProperty("task-num"));
        putReference(ITask.class, task);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evrono.scm.repository.impl.TaskNote#update()
     */
    @Override
    public void update()
    {
        // Ignore
    }
}
