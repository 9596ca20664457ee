/*
 * Supplies the rows of the task notes table in batches. Given a task as input, it asks that task
 * for its notes within the current batch. It then adds each note as a result, wrapped with the
 * task as its context reference.
 */
package com.evrono.scm.views.tasknotes;

import com.evrono.scm.eclipse.ui.table.BatchingTableContentProvider;
import com.evrono.scm.eclipse.ui.table.IBatch;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ITaskNote;
import com.evrono.scm.util.Batch;
import com.evrono.scm.util.SCMContextReference;

public class TaskNotesContentProvider extends BatchingTableContentProvider
{
    /*----------------------------------------------------------------------------------*/
    /* Constructors */
    /*----------------------------------------------------------------------------------*/

    public TaskNotesContentProvider()
    {
        // A new Batch is given to the batching base class, which passes it back to doQuery; the
        // cast there relies on it being a Batch.
        super(new Batch());
    }

    /*----------------------------------------------------------------------------------*/
    /* Overridden Methods */
    /*----------------------------------------------------------------------------------*/

    @Override
    protected void doQuery(Object input, IBatch batch) throws Exception
    {
        // The input must be an ITask; any other input fails this cast and the query throws.
        ITask task = (ITask) input;
        for (ITaskNote note : task.getNotes((Batch) batch))
        {
            addResult(SCMContextReference.wrap(ITaskNote.class, note, input));
        }
    }
}
